package com.bravevik.vlifeedilivery.Presenter;

/**
 * Empty class; it declares no fields, methods or constructor.
 */
public class ChangePresenter {
}
