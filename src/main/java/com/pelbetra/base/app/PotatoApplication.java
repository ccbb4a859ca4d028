/*
 * Adds one app-wide stream of application events; toSerialized lets threads emit into it without
 * clashing.
 */
package com.pelbetra.base.app;

import com.pelbetra.base.network.ApplicationEvent;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class PotatoApplication extends BasePotatoApplication {
    public static final Subject<ApplicationEvent> stream = PublishSubject.<ApplicationEvent>create().toSerialized();
}
