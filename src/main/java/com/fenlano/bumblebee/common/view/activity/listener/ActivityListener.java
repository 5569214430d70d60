/*
 * Declares no members of its own; it only extends BaseView.
 */
package com.fenlano.bumblebee.common.view.activity.listener;

public interface ActivityListener extends com.norvarel.qukan.base.BaseView {
}
