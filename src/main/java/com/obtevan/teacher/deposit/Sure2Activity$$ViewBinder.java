/*
 * Connects a Sure2Activity to six views of its layout. bind finds each required view by id, casts
 * it into the target field of the same name, and gives four of them a debouncing listener that
 * forwards clicks to target.onClick. can_deposit and tiixanjine are only stored in fields. unbind
 * nulls all six fields again. Binding must finish before onCreate touches weixinNicheng or
 * tiixanjine.
 */
package com.obtevan.teacher.deposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.R;

public class Sure2Activity$$ViewBinder<T extends Sure2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sure2deposit_finish, "field 'sure2depositFinish' and method 'onClick'");
    target.sure2depositFinish = finder.castView(view, R.id.sure2deposit_finish, "field 'sure2depositFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // WX_nicheng and weixin_nicheng forward clicks, but Sure2Activity.onClick has no case for
    // them, so those taps do nothing.
    view = finder.findRequiredView(source, R.id.WX_nicheng, "field 'WXNicheng' and method 'onClick'");
    target.WXNicheng = finder.castView(view, R.id.WX_nicheng, "field 'WXNicheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_nicheng, "field 'weixinNicheng' and method 'onClick'");
    target.weixinNicheng = finder.castView(view, R.id.weixin_nicheng, "field 'weixinNicheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.can_deposit, "field 'canDeposit'");
    target.canDeposit = finder.castView(view, R.id.can_deposit, "field 'canDeposit'");
    view = finder.findRequiredView(source, R.id.tiixanjine, "field 'tiixanjine'");
    target.tiixanjine = finder.castView(view, R.id.tiixanjine, "field 'tiixanjine'");
    view = finder.findRequiredView(source, R.id.finish_deposit, "field 'finishDeposit' and method 'onClick'");
    target.finishDeposit = finder.castView(view, R.id.finish_deposit, "field 'finishDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references only; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.sure2depositFinish = null;
    target.WXNicheng = null;
    target.weixinNicheng = null;
    target.canDeposit = null;
    target.tiixanjine = null;
    target.finishDeposit = null;
  }
}
