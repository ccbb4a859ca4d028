package com.pelbetra.base.app;

import dagger.Subcomponent;

/**
 * Injects each screen with its presenter.
 */
@Subcomponent(modules = ViewModule.class)
public interface ViewComponent {
}
