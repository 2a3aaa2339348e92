/*
 * Gathers stateless helpers in one class that several shared instances expose through eight
 * interfaces. It holds int arrays of attribute resource ids, binary search and array-size rounding
 * for sorted int and long arrays, a byte-range copy, debug logging, a millisecond clock, and a
 * factory that builds one process-wide object from a component container. There are no instance
 * fields, so INSTANCE, SECOND_INSTANCE, THIRD_INSTANCE, LAZY_INSTANCE and SHARED_INSTANCE behave
 * alike and differ only by identity. The one field this class writes after construction is the
 * static r8.b_2.b. It is set once under the lock on r8.b_2.class and then handed back to every
 * later caller of b. The binary searches need input sorted ascending, and they report a miss as
 * the bitwise complement of the insertion point so that callers can undo it with ~.
 */
package app.util;

import app.util.d_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import d7.o_2;
import d7.r2_2;

import g6.h_2;

import gb.q0_2;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import vf.s_2;

import w8.v;

import measurement.n3_2;
import measurement.q3_2;
import measurement.u2_2;
import measurement.v2_2;
import measurement.v7_2;
import measurement.x2_2;
import measurement.y7_2;

import view.j_2;

/**
 * Implements eight interfaces with one set of methods, and keeps no per-instance data, so any
 * instance can be passed wherever one of those interfaces is expected.
 */
public final class AppUtils implements d_2, hd.a_2, d7.b_2, r2_2, h9.g_2, p6.a_2, w8.e_2, q3_2 {
    /**
     * Preferred shared instance; creating more instances gives nothing new because none of them
     * carries state.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * Each array lists attribute resource ids, platform ids first and then the app's own. When
     * such an array is passed to obtainStyledAttributes, values come back indexed by position, so
     * reordering or inserting entries shifts every index that refers to this array.
     */
    public static final int[] selectableItemBackgroundAttrs = {android.R.attr.selectableItemBackground, com.velretec.music.R.attr.selectableItemBackground};
    /**
     * Pairs each platform attribute with its app-level counterpart: entries 0 to 2 are platform
     * ids and 3 to 5 are app ids, in a different order from the first three.
     */
    public static final int[] summaryAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, com.velretec.music.R.attr.disableDependentsState, com.velretec.music.R.attr.summaryOff, com.velretec.music.R.attr.summaryOn};
    public static final int[] dialogPreferenceAttrs = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout, com.velretec.music.R.attr.dialogIcon, com.velretec.music.R.attr.dialogLayout, com.velretec.music.R.attr.dialogMessage, com.velretec.music.R.attr.dialogTitle, com.velretec.music.R.attr.negativeButtonText, com.velretec.music.R.attr.positiveButtonText};
    public static final int[] simpleSummaryProviderAttrs = {com.velretec.music.R.attr.useSimpleSummaryProvider};
    /**
     * Matches listPreferenceEntryAttrs in its first four positions and adds
     * useSimpleSummaryProvider at index 4, so indices 0 to 3 mean the same thing in both arrays.
     */
    public static final int[] listPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues, com.velretec.music.R.attr.entries, com.velretec.music.R.attr.entryValues, com.velretec.music.R.attr.useSimpleSummaryProvider};
    public static final int[] listPreferenceEntryAttrs = {android.R.attr.entries, android.R.attr.entryValues, com.velretec.music.R.attr.entries, com.velretec.music.R.attr.entryValues};
    /**
     * The first sixteen entries are platform ids and the remaining twenty are app ids, so an index
     * taken from one half never points into the other.
     */
    public static final int[] preferenceAttrs = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key, android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency, android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment, android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, com.velretec.music.R.attr.allowDividerAbove, com.velretec.music.R.attr.allowDividerBelow, com.velretec.music.R.attr.defaultValue, com.velretec.music.R.attr.dependency, com.velretec.music.R.attr.enableCopying, com.velretec.music.R.attr.enabled, com.velretec.music.R.attr.fragment, com.velretec.music.R.attr.icon, com.velretec.music.R.attr.iconSpaceReserved, com.velretec.music.R.attr.isPreferenceVisible, com.velretec.music.R.attr.key, com.velretec.music.R.attr.layout, com.velretec.music.R.attr.order, com.velretec.music.R.attr.persistent, com.velretec.music.R.attr.selectable, com.velretec.music.R.attr.shouldDisableView, com.velretec.music.R.attr.singleLineTitle, com.velretec.music.R.attr.summary, com.velretec.music.R.attr.title, com.velretec.music.R.attr.widgetLayout};
    public static final int[] preferenceFragmentAttrs = {android.R.attr.layout, android.R.attr.divider, android.R.attr.dividerHeight, com.velretec.music.R.attr.allowDividerAfterLastItem};
    public static final int[] expandableListViewAttrs = {android.R.attr.orderingFromXml, com.velretec.music.R.attr.initialExpandedChildrenCount, com.velretec.music.R.attr.orderingFromXml};
    public static final int[] sizeAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, com.velretec.music.R.attr.maxHeight, com.velretec.music.R.attr.maxWidth};
    public static final int[] seekBarPreferenceAttrs = {android.R.attr.layout, android.R.attr.max, com.velretec.music.R.attr.adjustable, com.velretec.music.R.attr.min, com.velretec.music.R.attr.seekBarIncrement, com.velretec.music.R.attr.showSeekBarValue, com.velretec.music.R.attr.updatesContinuously};
    /**
     * Holds the same ids in the same order as switchPreferenceAttrs below, so an index taken from
     * either array reads the same attribute.
     */
    public static final int[] switchPreferenceCompatAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, com.velretec.music.R.attr.disableDependentsState, com.velretec.music.R.attr.summaryOff, com.velretec.music.R.attr.summaryOn, com.velretec.music.R.attr.switchTextOff, com.velretec.music.R.attr.switchTextOn};
    public static final int[] switchPreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, com.velretec.music.R.attr.disableDependentsState, com.velretec.music.R.attr.summaryOff, com.velretec.music.R.attr.summaryOn, com.velretec.music.R.attr.switchTextOff, com.velretec.music.R.attr.switchTextOn};
    public static final int[] actionBarAttrs = {com.velretec.music.R.attr.background, com.velretec.music.R.attr.backgroundSplit, com.velretec.music.R.attr.backgroundStacked, com.velretec.music.R.attr.contentInsetEnd, com.velretec.music.R.attr.contentInsetEndWithActions, com.velretec.music.R.attr.contentInsetLeft, com.velretec.music.R.attr.contentInsetRight, com.velretec.music.R.attr.contentInsetStart, com.velretec.music.R.attr.contentInsetStartWithNavigation, com.velretec.music.R.attr.customNavigationLayout, com.velretec.music.R.attr.displayOptions, com.velretec.music.R.attr.divider, com.velretec.music.R.attr.elevation, com.velretec.music.R.attr.height, com.velretec.music.R.attr.hideOnContentScroll, com.velretec.music.R.attr.homeAsUpIndicator, com.velretec.music.R.attr.homeLayout, com.velretec.music.R.attr.icon, com.velretec.music.R.attr.indeterminateProgressStyle, com.velretec.music.R.attr.itemPadding, com.velretec.music.R.attr.logo, com.velretec.music.R.attr.navigationMode, com.velretec.music.R.attr.popupTheme, com.velretec.music.R.attr.progressBarPadding, com.velretec.music.R.attr.progressBarStyle, com.velretec.music.R.attr.subtitle, com.velretec.music.R.attr.subtitleTextStyle, com.velretec.music.R.attr.title, com.velretec.music.R.attr.titleTextStyle};
    /**
     * Single-entry arrays like this one give a lookup whose only valid index is 0.
     */
    public static final int[] layoutGravityAttrs = {android.R.attr.layout_gravity};
    public static final int[] minWidthAttrs = {android.R.attr.minWidth};
    public static final int[] actionModeAttrs = {com.velretec.music.R.attr.background, com.velretec.music.R.attr.backgroundSplit, com.velretec.music.R.attr.closeItemLayout, com.velretec.music.R.attr.height, com.velretec.music.R.attr.subtitleTextStyle, com.velretec.music.R.attr.titleTextStyle};
    public static final int[] alertDialogAttrs = {android.R.attr.layout, com.velretec.music.R.attr.buttonIconDimen, com.velretec.music.R.attr.buttonPanelSideLayout, com.velretec.music.R.attr.listItemLayout, com.velretec.music.R.attr.listLayout, com.velretec.music.R.attr.multiChoiceItemLayout, com.velretec.music.R.attr.showTitle, com.velretec.music.R.attr.singleChoiceItemLayout};
    public static final int[] imageViewAttrs = {android.R.attr.src, com.velretec.music.R.attr.srcCompat, com.velretec.music.R.attr.tint, com.velretec.music.R.attr.tintMode};
    public static final int[] seekBarAttrs = {android.R.attr.thumb, com.velretec.music.R.attr.tickMark, com.velretec.music.R.attr.tickMarkTint, com.velretec.music.R.attr.tickMarkTintMode};
    public static final int[] textViewAttrs = {android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
    public static final int[] autoSizeTextViewAttrs = {android.R.attr.textAppearance, com.velretec.music.R.attr.autoSizeMaxTextSize, com.velretec.music.R.attr.autoSizeMinTextSize, com.velretec.music.R.attr.autoSizePresetSizes, com.velretec.music.R.attr.autoSizeStepGranularity, com.velretec.music.R.attr.autoSizeTextType, com.velretec.music.R.attr.drawableBottomCompat, com.velretec.music.R.attr.drawableEndCompat, com.velretec.music.R.attr.drawableLeftCompat, com.velretec.music.R.attr.drawableRightCompat, com.velretec.music.R.attr.drawableStartCompat, com.velretec.music.R.attr.drawableTint, com.velretec.music.R.attr.drawableTintMode, com.velretec.music.R.attr.drawableTopCompat, com.velretec.music.R.attr.emojiCompatEnabled, com.velretec.music.R.attr.firstBaselineToTopHeight, com.velretec.music.R.attr.fontFamily, com.velretec.music.R.attr.fontVariationSettings, com.velretec.music.R.attr.lastBaselineToBottomHeight, com.velretec.music.R.attr.lineHeight, com.velretec.music.R.attr.textAllCaps, com.velretec.music.R.attr.textLocale};

    /**
     * The largest array here. Only its first two entries are platform ids; every later entry is an
     * app attribute.
     */
    public static final int[] themeAttrs = {android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, com.velretec.music.R.attr.actionBarDivider, com.velretec.music.R.attr.actionBarItemBackground, com.velretec.music.R.attr.actionBarPopupTheme, com.velretec.music.R.attr.actionBarSize, com.velretec.music.R.attr.actionBarSplitStyle, com.velretec.music.R.attr.actionBarStyle, com.velretec.music.R.attr.actionBarTabBarStyle, com.velretec.music.R.attr.actionBarTabStyle, com.velretec.music.R.attr.actionBarTabTextStyle, com.velretec.music.R.attr.actionBarTheme, com.velretec.music.R.attr.actionBarWidgetTheme, com.velretec.music.R.attr.actionButtonStyle, com.velretec.music.R.attr.actionDropDownStyle, com.velretec.music.R.attr.actionMenuTextAppearance, com.velretec.music.R.attr.actionMenuTextColor, com.velretec.music.R.attr.actionModeBackground, com.velretec.music.R.attr.actionModeCloseButtonStyle, com.velretec.music.R.attr.actionModeCloseContentDescription, com.velretec.music.R.attr.actionModeCloseDrawable, com.velretec.music.R.attr.actionModeCopyDrawable, com.velretec.music.R.attr.actionModeCutDrawable, com.velretec.music.R.attr.actionModeFindDrawable, com.velretec.music.R.attr.actionModePasteDrawable, com.velretec.music.R.attr.actionModePopupWindowStyle, com.velretec.music.R.attr.actionModeSelectAllDrawable, com.velretec.music.R.attr.actionModeShareDrawable, com.velretec.music.R.attr.actionModeSplitBackground, com.velretec.music.R.attr.actionModeStyle, com.velretec.music.R.attr.actionModeTheme, com.velretec.music.R.attr.actionModeWebSearchDrawable, com.velretec.music.R.attr.actionOverflowButtonStyle, com.velretec.music.R.attr.actionOverflowMenuStyle, com.velretec.music.R.attr.activityChooserViewStyle, com.velretec.music.R.attr.alertDialogButtonGroupStyle, com.velretec.music.R.attr.alertDialogCenterButtons, com.velretec.music.R.attr.alertDialogStyle, com.velretec.music.R.attr.alertDialogTheme, com.velretec.music.R.attr.autoCompleteTextViewStyle, com.velretec.music.R.attr.borderlessButtonStyle, com.velretec.music.R.attr.buttonBarButtonStyle, com.velretec.music.R.attr.buttonBarNegativeButtonStyle, com.velretec.music.R.attr.buttonBarNeutralButtonStyle, com.velretec.music.R.attr.buttonBarPositiveButtonStyle, com.velretec.music.R.attr.buttonBarStyle, com.velretec.music.R.attr.buttonStyle, com.velretec.music.R.attr.buttonStyleSmall, com.velretec.music.R.attr.checkboxStyle, com.velretec.music.R.attr.checkedTextViewStyle, com.velretec.music.R.attr.colorAccent, com.velretec.music.R.attr.colorBackgroundFloating, com.velretec.music.R.attr.colorButtonNormal, com.velretec.music.R.attr.colorControlActivated, com.velretec.music.R.attr.colorControlHighlight, com.velretec.music.R.attr.colorControlNormal, com.velretec.music.R.attr.colorError, com.velretec.music.R.attr.colorPrimary, com.velretec.music.R.attr.colorPrimaryDark, com.velretec.music.R.attr.colorSwitchThumbNormal, com.velretec.music.R.attr.controlBackground, com.velretec.music.R.attr.dialogCornerRadius, com.velretec.music.R.attr.dialogPreferredPadding, com.velretec.music.R.attr.dialogTheme, com.velretec.music.R.attr.dividerHorizontal, com.velretec.music.R.attr.dividerVertical, com.velretec.music.R.attr.dropDownListViewStyle, com.velretec.music.R.attr.dropdownListPreferredItemHeight, com.velretec.music.R.attr.editTextBackground, com.velretec.music.R.attr.editTextColor, com.velretec.music.R.attr.editTextStyle, com.velretec.music.R.attr.homeAsUpIndicator, com.velretec.music.R.attr.imageButtonStyle, com.velretec.music.R.attr.listChoiceBackgroundIndicator, com.velretec.music.R.attr.listChoiceIndicatorMultipleAnimated, com.velretec.music.R.attr.listChoiceIndicatorSingleAnimated, com.velretec.music.R.attr.listDividerAlertDialog, com.velretec.music.R.attr.listMenuViewStyle, com.velretec.music.R.attr.listPopupWindowStyle, com.velretec.music.R.attr.listPreferredItemHeight, com.velretec.music.R.attr.listPreferredItemHeightLarge, com.velretec.music.R.attr.listPreferredItemHeightSmall, com.velretec.music.R.attr.listPreferredItemPaddingEnd, com.velretec.music.R.attr.listPreferredItemPaddingLeft, com.velretec.music.R.attr.listPreferredItemPaddingRight, com.velretec.music.R.attr.listPreferredItemPaddingStart, com.velretec.music.R.attr.panelBackground, com.velretec.music.R.attr.panelMenuListTheme, com.velretec.music.R.attr.panelMenuListWidth, com.velretec.music.R.attr.popupMenuStyle, com.velretec.music.R.attr.popupWindowStyle, com.velretec.music.R.attr.radioButtonStyle, com.velretec.music.R.attr.ratingBarStyle, com.velretec.music.R.attr.ratingBarStyleIndicator, com.velretec.music.R.attr.ratingBarStyleSmall, com.velretec.music.R.attr.searchViewStyle, com.velretec.music.R.attr.seekBarStyle, com.velretec.music.R.attr.selectableItemBackground, com.velretec.music.R.attr.selectableItemBackgroundBorderless, com.velretec.music.R.attr.spinnerDropDownItemStyle, com.velretec.music.R.attr.spinnerStyle, com.velretec.music.R.attr.switchStyle, com.velretec.music.R.attr.textAppearanceLargePopupMenu, com.velretec.music.R.attr.textAppearanceListItem, com.velretec.music.R.attr.textAppearanceListItemSecondary, com.velretec.music.R.attr.textAppearanceListItemSmall, com.velretec.music.R.attr.textAppearancePopupMenuHeader, com.velretec.music.R.attr.textAppearanceSearchResultSubtitle, com.velretec.music.R.attr.textAppearanceSearchResultTitle, com.velretec.music.R.attr.textAppearanceSmallPopupMenu, com.velretec.music.R.attr.textColorAlertDialogListItem, com.velretec.music.R.attr.textColorSearchUrl, com.velretec.music.R.attr.toolbarNavigationButtonStyle, com.velretec.music.R.attr.toolbarStyle, com.velretec.music.R.attr.tooltipForegroundColor, com.velretec.music.R.attr.tooltipFrameBackground, com.velretec.music.R.attr.viewInflaterClass, com.velretec.music.R.attr.windowActionBar, com.velretec.music.R.attr.windowActionBarOverlay, com.velretec.music.R.attr.windowActionModeOverlay, com.velretec.music.R.attr.windowFixedHeightMajor, com.velretec.music.R.attr.windowFixedHeightMinor, com.velretec.music.R.attr.windowFixedWidthMajor, com.velretec.music.R.attr.windowFixedWidthMinor, com.velretec.music.R.attr.windowMinWidthMajor, com.velretec.music.R.attr.windowMinWidthMinor, com.velretec.music.R.attr.windowNoTitle};
    public static final int[] allowStackingAttrs = {com.velretec.music.R.attr.allowStacking};
    public static final int[] checkboxAttrs = {android.R.attr.checkMark, com.velretec.music.R.attr.checkMarkCompat, com.velretec.music.R.attr.checkMarkTint, com.velretec.music.R.attr.checkMarkTintMode};
    public static final int[] compoundButtonAttrs = {android.R.attr.button, com.velretec.music.R.attr.buttonCompat, com.velretec.music.R.attr.buttonTint, com.velretec.music.R.attr.buttonTintMode};
    public static final int[] linearLayoutAttrs = {android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, com.velretec.music.R.attr.divider, com.velretec.music.R.attr.dividerPadding, com.velretec.music.R.attr.measureWithLargestChild, com.velretec.music.R.attr.showDividers};
    public static final int[] dropDownAttrs = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
    public static final int[] menuGroupAttrs = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    public static final int[] menuItemAttrs = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, com.velretec.music.R.attr.actionLayout, com.velretec.music.R.attr.actionProviderClass, com.velretec.music.R.attr.actionViewClass, com.velretec.music.R.attr.alphabeticModifiers, com.velretec.music.R.attr.contentDescription, com.velretec.music.R.attr.iconTint, com.velretec.music.R.attr.iconTintMode, com.velretec.music.R.attr.numericModifiers, com.velretec.music.R.attr.showAsAction, com.velretec.music.R.attr.tooltipText};
    public static final int[] navigationViewAttrs = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, com.velretec.music.R.attr.preserveIconSpacing, com.velretec.music.R.attr.subMenuArrow};
    public static final int[] popupWindowAttrs = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, com.velretec.music.R.attr.overlapAnchor};
    public static final int[] alertDialogLayoutAttrs = {com.velretec.music.R.attr.paddingBottomNoButtons, com.velretec.music.R.attr.paddingTopNoTitle};
    public static final int[] searchViewAttrs = {android.R.attr.textAppearance, android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions, com.velretec.music.R.attr.animateMenuItems, com.velretec.music.R.attr.animateNavigationIcon, com.velretec.music.R.attr.autoShowKeyboard, com.velretec.music.R.attr.backHandlingEnabled, com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.closeIcon, com.velretec.music.R.attr.commitIcon, com.velretec.music.R.attr.defaultQueryHint, com.velretec.music.R.attr.goIcon, com.velretec.music.R.attr.headerLayout, com.velretec.music.R.attr.hideNavigationIcon, com.velretec.music.R.attr.iconifiedByDefault, com.velretec.music.R.attr.layout, com.velretec.music.R.attr.queryBackground, com.velretec.music.R.attr.queryHint, com.velretec.music.R.attr.searchHintIcon, com.velretec.music.R.attr.searchIcon, com.velretec.music.R.attr.searchPrefixText, com.velretec.music.R.attr.submitBackground, com.velretec.music.R.attr.suggestionRowLayout, com.velretec.music.R.attr.useDrawerArrowDrawable, com.velretec.music.R.attr.voiceIcon};
    public static final int[] spinnerAttrs = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth, com.velretec.music.R.attr.popupTheme};
    public static final int[] switchCompatAttrs = {android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb, com.velretec.music.R.attr.showText, com.velretec.music.R.attr.splitTrack, com.velretec.music.R.attr.switchMinWidth, com.velretec.music.R.attr.switchPadding, com.velretec.music.R.attr.switchTextAppearance, com.velretec.music.R.attr.thumbTextPadding, com.velretec.music.R.attr.thumbTint, com.velretec.music.R.attr.thumbTintMode, com.velretec.music.R.attr.track, com.velretec.music.R.attr.trackTint, com.velretec.music.R.attr.trackTintMode};
    public static final int[] textAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.velretec.music.R.attr.fontFamily, com.velretec.music.R.attr.fontVariationSettings, com.velretec.music.R.attr.textAllCaps, com.velretec.music.R.attr.textLocale};
    public static final int[] toolbarAttrs = {android.R.attr.gravity, android.R.attr.minHeight, com.velretec.music.R.attr.buttonGravity, com.velretec.music.R.attr.collapseContentDescription, com.velretec.music.R.attr.collapseIcon, com.velretec.music.R.attr.contentInsetEnd, com.velretec.music.R.attr.contentInsetEndWithActions, com.velretec.music.R.attr.contentInsetLeft, com.velretec.music.R.attr.contentInsetRight, com.velretec.music.R.attr.contentInsetStart, com.velretec.music.R.attr.contentInsetStartWithNavigation, com.velretec.music.R.attr.logo, com.velretec.music.R.attr.logoDescription, com.velretec.music.R.attr.maxButtonHeight, com.velretec.music.R.attr.menu, com.velretec.music.R.attr.navigationContentDescription, com.velretec.music.R.attr.navigationIcon, com.velretec.music.R.attr.popupTheme, com.velretec.music.R.attr.subtitle, com.velretec.music.R.attr.subtitleTextAppearance, com.velretec.music.R.attr.subtitleTextColor, com.velretec.music.R.attr.title, com.velretec.music.R.attr.titleMargin, com.velretec.music.R.attr.titleMarginBottom, com.velretec.music.R.attr.titleMarginEnd, com.velretec.music.R.attr.titleMarginStart, com.velretec.music.R.attr.titleMarginTop, com.velretec.music.R.attr.titleMargins, com.velretec.music.R.attr.titleTextAppearance, com.velretec.music.R.attr.titleTextColor};
    public static final int[] themeOverlayAttrs = {android.R.attr.theme, android.R.attr.focusable, com.velretec.music.R.attr.paddingEnd, com.velretec.music.R.attr.paddingStart, com.velretec.music.R.attr.theme};
    public static final int[] viewBackgroundAttrs = {android.R.attr.background, com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.backgroundTintMode};
    /**
     * Lists id, layout and inflatedId in that order, so these three values are read at positions
     * 0, 1 and 2.
     */
    public static final int[] includeAttrs = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};


    /**
     * Another stateless instance, interchangeable with INSTANCE except when compared by reference.
     */
    public static final AppUtils SECOND_INSTANCE = new AppUtils();
    public static final AppUtils THIRD_INSTANCE = new AppUtils();
    /**
     * The first three entries are platform ids for orientation, padding clipping and focus
     * handling; the rest are app attributes at fixed positions from 3 to 11.
     */
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, com.velretec.music.R.attr.fastScrollEnabled, com.velretec.music.R.attr.fastScrollHorizontalThumbDrawable, com.velretec.music.R.attr.fastScrollHorizontalTrackDrawable, com.velretec.music.R.attr.fastScrollVerticalThumbDrawable, com.velretec.music.R.attr.fastScrollVerticalTrackDrawable, com.velretec.music.R.attr.layoutManager, com.velretec.music.R.attr.reverseLayout, com.velretec.music.R.attr.spanCount, com.velretec.music.R.attr.stackFromEnd};

    /**
     * Zero-length arrays have no elements to change, so one copy can be shared instead of
     * allocating a new empty array each time.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Further stateless instances; like SECOND_INSTANCE they differ from INSTANCE only by
     * identity.
     */
    public static final AppUtils LAZY_INSTANCE = new AppUtils();
    public static final AppUtils SHARED_INSTANCE = new AppUtils();
    /**
     * Three separate objects built from different strings, so a reference comparison tells each
     * one apart from the others and from null.
     */
    public static final s_2 NONE_SYMBOL = new s_2("NONE");
    public static final s_2 PENDING_SYMBOL = new s_2("PENDING");
    public static final s_2 NULL_SYMBOL = new s_2("NULL");

    /**
     * Builds an instance with nothing to set up, since the class has no fields.
     */
    public AppUtils() {}

    /**
     * The argument is ignored, so this yields the same stateless object as the no-argument
     * constructor.
     */
    public AppUtils(n3_2 ignored) {}

    // Accepts only "download" URIs that carry a "url" parameter and target a div view.
    public static final boolean isDownloadUri(Uri uri, q0_2 divViewFacade) {
        q2.c_2.p(divViewFacade, "divViewFacade");
        // A null uri becomes a null authority here, so it falls into the first rejection below
        // instead of throwing.
        String string = uri == null ? null : uri.getAuthority();
        if (string == null) {
            return false;
        } else if (!q2.c_2.h("download", string)) {
            return false;
        } else if (uri.getQueryParameter("url") == null) {
            int i = vc.a_2.a;
            return false;
        } else if (!(divViewFacade instanceof j_2)) {
            int i2 = vc.a_2.a;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Leaves x2_2 and v2_2 values as they are, so wrapping twice returns the first wrapper instead
     * of nesting, and wrapValue(wrapValue(p)) is the same object as wrapValue(p). Any other
     * provider gets a v2_2 if it implements Serializable and an x2_2 if not.
     */
    public static u2_2 wrapValue(u2_2 valueProvider) {
        if (valueProvider instanceof x2_2 || valueProvider instanceof v2_2) {
            return valueProvider;
        }
        return valueProvider instanceof Serializable ? new v2_2<>(valueProvider) : new x2_2<>(valueProvider);
    }

    @Override
    public Object A() {
        List list = o_2.a;
        // Takes the value from v7_2.c.A(), which must be a y7_2 or the cast throws
        // ClassCastException. It then narrows r() to int and boxes it. If r() yields a long, the
        // cast keeps only its low 32 bits.
        return Integer.valueOf((int) ((y7_2) v7_2.c.A()).r());
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchInt(int[] array, int size, int value) {
        // Searches only the first size elements, which must be sorted ascending. A size of 0 makes
        // high -1, so the loop is skipped and the result is ~0, which is -1. A size larger than
        // the array length can throw ArrayIndexOutOfBoundsException.
        int high = size - 1;
        int low = 0;

        while (low <= high) {
            // Addition binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // gives the correct midpoint even when the sum overflows int.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                // Reached only when midValue is not below value, so passing this test means the
                // two are equal. With duplicates, any matching index may be returned, not
                // necessarily the first.
                if (midValue <= value) {
                    return mid;
                }

                high = mid - 1;
            }
        }

        // Returns -(low + 1), which is always negative, so a miss is never confused with a valid
        // index. For example, with {2, 5, 9}, size 3 and value 6, the search moves low to 2, then
        // high to 1, and returns ~2 = -3. A caller recovers insertion point 2 with ~(-3).
        return ~low;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchLong(long[] array, int size, long value) {
        // Same algorithm and rules as binarySearchInt, applied to a long array: only the first
        // size elements are searched, they must be sorted ascending, and a miss returns
        // ~insertionPoint.
        int high = size - 1;
        int low = 0;

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }

                high = mid - 1;
            }
        }

        // A negative result means not found; applying ~ to it gives the index where value would
        // keep the array sorted.
        return ~low;
    }

    @Override
    public byte[] c(byte[] bytes, int offset, int newLength) {
        // Returns a new array that does not share storage with bytes. A negative newLength throws
        // NegativeArraySizeException, and offset + newLength greater than bytes.length makes
        // arraycopy throw IndexOutOfBoundsException.
        byte[] byteArray = new byte[newLength];
        System.arraycopy(bytes, offset, byteArray, 0, newLength);
        return byteArray;
    }

    // Creates the shared analytics instance once, using double-checked locking.
    @Override
    public Object b(w8.c_2 components) {
        // The container must be a v, or this cast throws ClassCastException. Its three
        // dependencies are then looked up by class.
        v container = (v) components;
        p8.e_2 appInstance = container.a(p8.e_2.class);
        Context context = container.a(Context.class);
        g9.d_2 subscriber = container.a(g9.d_2.class);
        // Fails with a NullPointerException whose message is "null reference" before any shared
        // state is read or written.
        Objects.requireNonNull(appInstance, "null reference");
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(subscriber, "null reference");
        // Runs on every call, even after the shared object exists, and receives the application
        // context rather than the context passed in.
        h_2.i(context.getApplicationContext());
        // The first check, made without the lock, lets calls after the first return at once. The
        // second check inside the lock stops two threads that both saw null from each building an
        // object.
        if (r8.b_2.b == null) {
            synchronized (r8.b_2.class) {
                if (r8.b_2.b == null) {
                    // Sized for the one entry it may receive. When appInstance.h() is false it
                    // stays empty and goes to z6.f_2.a without the flag.
                    Bundle bundle = new Bundle(1);
                    if (appInstance.h()) {
                        // Runnable::run as the first argument runs any task directly on the thread
                        // that hands it over, instead of on another thread.
                        subscriber.a(Runnable::run, r8.d_2.a);
                        appInstance.a();
                        o9.a_2 config = appInstance.g.get();
                        boolean enabled;
                        // Reads config.b while holding the lock on config, so the value is read
                        // under the same lock as any code that updates it while synchronized on
                        // that object.
                        synchronized (config) {
                            enabled = config.b;
                        }
                        bundle.putBoolean("dataCollectionDefaultEnabled", enabled);
                    }

                    // The new r8.b_2 is built from the b field of the result of z6.f_2.a, and it
                    // is stored only after the bundle is complete.
                    r8.b_2.b = new r8.b_2(z6.f_2.a(context, bundle).b);
                }
            }
        }

        // Every call after the first returns this same object; the components passed on later
        // calls are fetched and checked but do not change the result.
        return r8.b_2.b;
    }

    @Override
    public String d(String first, String second) {
        // Returns null for any pair of strings.
        return null;
    }

    @Override
    public void a(String tag, String message) {
        q2.c_2.p(tag, "tag");
        q2.c_2.p(message, "message");
        // Writes message at debug level under tag through android.util.Log.
        Log.d(tag, message);
    }

    public static boolean equalsSafe(Object left, Object right) {
        // True when both arguments are the same reference, which includes both being null. False
        // when left is null and right is not. Otherwise the result is left.equals(right), so
        // equality follows left's equals method.
        return left == right || !(left == null || !left.equals(right));
    }

    // Rounds the byte size up to the next power of two minus 12, in int elements.
    public static int idealIntArraySize(int n) {
        // Converts the element count to bytes at 4 bytes per int before rounding up.
        int n2 = n * 4;
        int i = 4;
        while (true) {
            if (i >= 32) {
                break;
            }
            // Tries candidates 4, 20, 52, 116 and so on, stopping at the first one that is at
            // least n2. For example, n = 10 gives 40 bytes, the first fit is 52, and the result is
            // 52 / 4 = 13. n = 0 gives 4 / 4 = 1. At i = 31, 1 << 31 is negative, and subtracting
            // 12 wraps to 2147483636.
            int n3 = (1 << i) - 12;
            if (n2 <= n3) {
                n2 = n3;
                break;
            }
            ++i;
        }
        // If n * 4 overflows to a negative number, or n is negative, the first candidate already
        // fits and the result is 1.
        return n2 / 4;
    }

    // Rounds the byte size up to the next power of two minus 12, in long elements.
    public static int idealLongArraySize(int n) {
        // Converts the element count to bytes at 8 bytes per long before rounding up.
        int n2 = n * 8;
        int i = 4;
        while (true) {
            if (i >= 32) {
                break;
            }
            // Same candidate series as for ints. For example, n = 10 gives 80 bytes, the first fit
            // is 116, and 116 / 8 = 14 after integer division, so the result can be less than the
            // candidate divided exactly.
            int n3 = (1 << i) - 12;
            if (n2 <= n3) {
                n2 = n3;
                break;
            }
            ++i;
        }
        return n2 / 8;
    }

    /**
     * Returns wall-clock milliseconds since the Unix epoch; the value can jump backwards or
     * forwards when the system clock is changed.
     */
    public long h() {
        return System.currentTimeMillis();
    }
}
