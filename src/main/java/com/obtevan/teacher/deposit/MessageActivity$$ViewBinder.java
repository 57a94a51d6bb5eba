/*
 * Connects a MessageActivity to the views in its layout. bind looks up each required view by id in
 * source and casts it into the matching field of target. Four of the five views also get a
 * debouncing click listener that forwards each click to target.onClick. unbind clears the same
 * five fields, and bind has to run before any of those fields are read.
 */
package com.obtevan.teacher.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the description string in its message, when the id is not in
    // the layout, so a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.message_finish, "field 'messageFinish' and method 'onClick'");
    target.messageFinish = finder.castView(view, R.id.message_finish, "field 'messageFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phone_number only fills a field; it gets no click listener because onClick does not list it.
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.deposit_getcode, "field 'depositGetcode' and method 'onClick'");
    target.depositGetcode = finder.castView(view, R.id.deposit_getcode, "field 'depositGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yanzheng_code, "field 'yanzhengCode' and method 'onClick'");
    target.yanzhengCode = finder.castView(view, R.id.yanzheng_code, "field 'yanzhengCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_deposit, "field 'nextDeposit' and method 'onClick'");
    target.nextDeposit = finder.castView(view, R.id.next_deposit, "field 'nextDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.messageFinish = null;
    target.phoneNumber = null;
    target.depositGetcode = null;
    target.yanzhengCode = null;
    target.nextDeposit = null;
  }
}
