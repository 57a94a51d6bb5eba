/*
 * Connects a SureActivity to five views of its layout. bind finds each required view by id, casts
 * it into the same-named field of target, and attaches a debouncing listener that sends each click
 * to target.onClick. unbind nulls the five fields. onClick only acts on suredeposit_finish and
 * sure_deposit, so taps on the icon, balance and date views reach it but fall through the switch.
 */
package com.obtevan.teacher.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.R;

public class SureActivity$$ViewBinder<T extends SureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suredeposit_finish, "field 'suredepositFinish' and method 'onClick'");
    target.suredepositFinish = finder.castView(view, R.id.suredeposit_finish, "field 'suredepositFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.suredeposit_icon, "field 'suredepositIcon' and method 'onClick'");
    target.suredepositIcon = finder.castView(view, R.id.suredeposit_icon, "field 'suredepositIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // can_deposit shows the balance; its click is forwarded but onClick ignores it.
    view = finder.findRequiredView(source, R.id.can_deposit, "field 'canDeposit' and method 'onClick'");
    target.canDeposit = finder.castView(view, R.id.can_deposit, "field 'canDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_data, "field 'timeData' and method 'onClick'");
    target.timeData = finder.castView(view, R.id.time_data, "field 'timeData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_deposit, "field 'sureDeposit' and method 'onClick'");
    target.sureDeposit = finder.castView(view, R.id.sure_deposit, "field 'sureDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.suredepositFinish = null;
    target.suredepositIcon = null;
    target.canDeposit = null;
    target.timeData = null;
    target.sureDeposit = null;
  }
}
