/*
 * Adds nothing to ViewBase; screens, headers and labels inherit its id and refresh through it.
 */
package app.ui.presenter;

import app.ui.base.ViewBase;

public class Presenter extends ViewBase {

}
