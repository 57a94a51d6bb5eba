/*
 * Binds the views of ReleasedQuestionActivity's layout to its fields, routes their clicks to its
 * onClick, and clears those fields on unbind. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on the target. Each of the twelve clickable
 * views gets its own debouncing listener, which passes the clicked view to target.onClick, where
 * the view id picks the action. The last two views are bound as fields only. unbind sets all
 * fourteen fields back to null, but the listeners set in bind stay on their views.
 */
package com.obtevan.teacher.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obtevan.teacher.notework.RoundImageView;

/**
 * The type parameter lets the binder serve ReleasedQuestionActivity or a subclass of it, since it
 * writes the activity's package-private fields directly.
 */
public class ReleasedQuestionActivity$$ViewBinder<T extends ReleasedQuestionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * When the activity calls ButterKnife.bind(this), source is the activity itself. Each
     * findRequiredView throws if its id is absent, so a layout missing one of these ids stops
     * binding at that view and leaves the later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument is used only in the error message; it names both the field and the
        // click method, so a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.imagebtn_exit_daihuiying, "field 'imagebtnExitDaihuiying' and method 'onClick'");
        // castView checks the found view against the field type, ImageButton here; a view of
        // another type under this id throws instead of being assigned.
        target.imagebtnExitDaihuiying = finder.castView(view, R.id.imagebtn_exit_daihuiying, "field 'imagebtnExitDaihuiying'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionTitile, "field 'questionTitile' and method 'onClick'");
        target.questionTitile = finder.castView(view, R.id.questionTitile, "field 'questionTitile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionImage, "field 'questionImage' and method 'onClick'");
        target.questionImage = finder.castView(view, R.id.questionImage, "field 'questionImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
        target.play = finder.castView(view, R.id.play, "field 'play'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionDate, "field 'questionDate' and method 'onClick'");
        target.questionDate = finder.castView(view, R.id.questionDate, "field 'questionDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionAward, "field 'questionAward' and method 'onClick'");
        target.questionAward = finder.castView(view, R.id.questionAward, "field 'questionAward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView29, "field 'imageView29' and method 'onClick'");
        target.imageView29 = finder.castView(view, R.id.imageView29, "field 'imageView29'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The chronometer is wired for clicks like the other views, although onClick does nothing
        // for its id.
        view = finder.findRequiredView(source, R.id.chronometer, "field 'chronometer' and method 'onClick'");
        target.chronometer = finder.castView(view, R.id.chronometer, "field 'chronometer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imagebtn_daihuiying_details, "field 'imagebtnDaihuiyingDetails' and method 'onClick'");
        target.imagebtnDaihuiyingDetails = finder.castView(view, R.id.imagebtn_daihuiying_details, "field 'imagebtnDaihuiyingDetails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_daihuiying_details, "field 'tvDaihuiyingDetails' and method 'onClick'");
        target.tvDaihuiyingDetails = finder.castView(view, R.id.tv_daihuiying_details, "field 'tvDaihuiyingDetails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_center, "field 'layoutCenter' and method 'onClick'");
        target.layoutCenter = finder.castView(view, R.id.layout_center, "field 'layoutCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout1_center, "field 'layout1Center' and method 'onClick'");
        target.layout1Center = finder.castView(view, R.id.layout1_center, "field 'layout1Center'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views get no listener, so they appear neither in the @OnClick list nor in
        // onClick's switch; their description therefore leaves out the method part.
        view = finder.findRequiredView(source, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
        target.heardQuestionstudent = finder.castView(view, R.id.heard_questionstudent, "field 'heardQuestionstudent'");
        view = finder.findRequiredView(source, R.id.name_questionstudent, "field 'nameQuestionstudent'");
        target.nameQuestionstudent = finder.castView(view, R.id.name_questionstudent, "field 'nameQuestionstudent'");
    }

    /**
     * Clears every field set in bind so the views can be collected along with the layout; after
     * this, any code reading these fields gets null.
     */
    @Override public void unbind(T target) {
        target.imagebtnExitDaihuiying = null;
        target.questionTitile = null;
        target.questionImage = null;
        target.play = null;
        target.questionDate = null;
        target.questionAward = null;
        target.imageView29 = null;
        target.chronometer = null;
        target.imagebtnDaihuiyingDetails = null;
        target.tvDaihuiyingDetails = null;
        target.layoutCenter = null;
        target.layout1Center = null;
        target.heardQuestionstudent = null;
        target.nameQuestionstudent = null;
    }
}
