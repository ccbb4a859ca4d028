package com.pelbetra.base.app;

import dagger.Module;

/**
 * Binds each screen's contract presenter to its implementation.
 */
@Module
public abstract class ViewModule {
}
