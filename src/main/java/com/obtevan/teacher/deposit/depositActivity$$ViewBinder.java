/*
 * Connects the deposit screen's views to depositActivity's fields and sends every click to its one
 * onClick method. bind finds each view by id in the source, casts it into the matching field, and
 * attaches a click listener that passes the clicked view to target.onClick. The amount view gets a
 * listener but no field assignment. unbind clears the five fields that bind filled, so it belongs
 * after bind.
 */
package com.obtevan.teacher.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.R;

public class depositActivity$$ViewBinder<T extends com.obtevan.teacher.deposit.depositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id. The description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_exit_deposit, "field 'btnExitDeposit' and method 'onClick'");
    target.btnExitDeposit = finder.castView(view, R.id.btn_exit_deposit, "field 'btnExitDeposit'");
    // DebouncingOnClickListener lets through only one click from a fast double tap, so onClick
    // runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixianjilu, "field 'tixianjilu' and method 'onClick'");
    target.tixianjilu = finder.castView(view, R.id.tixianjilu, "field 'tixianjilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.depositname, "field 'depositname' and method 'onClick'");
    target.depositname = finder.castView(view, R.id.depositname, "field 'depositname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wxdeposit, "field 'wxdeposit' and method 'onClick'");
    target.wxdeposit = finder.castView(view, R.id.wxdeposit, "field 'wxdeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changjianwenti, "field 'changjianwenti' and method 'onClick'");
    target.changjianwenti = finder.castView(view, R.id.changjianwenti, "field 'changjianwenti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Only a listener is set here, because the activity keeps this view in a static field that it
    // assigns itself in onCreate.
    view = finder.findRequiredView(source, R.id.depositmoney, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five bound fields are nulled. The listeners stay on the views, and the static
   * depositmoney field is left alone.
   */
  @Override public void unbind(T target) {
    target.btnExitDeposit = null;
    target.tixianjilu = null;
    target.depositname = null;
    target.wxdeposit = null;
    target.changjianwenti = null;
  }
}
