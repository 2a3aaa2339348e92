/*
 * Collects static helpers used across the app: ordered arrays of attribute resource ids for widget
 * kinds, small mappings from options to font weights and transition builders, ID3v2 header checks
 * and version dispatch, progression-end arithmetic, navigation option assembly, reading an SQLite
 * header field, MediaFormat setters, elevation propagation for shaped backgrounds, ASCII case
 * flipping and exception helpers. Most helpers are independent and keep no state. The only static
 * fields that can change are sharedCache and the singleton INSTANCE. parseId3Tag relies on
 * validateId3Header running first, so its byte reads are in bounds and its version is already
 * known to be 2, 3 or 4. refreshElevation is the View-only entry point to updateParentOffset.
 */
package app.util2;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.gms.common.api.Status;

import api.ResolvableStatusException;
import api.StatusException;

import buffers.BufferUtils;

import checks.ParameterChecks;

import closeables.Closeables;

import compat.Releasable;
import app.compat.ViewAnimatorWrapper;
import app.compat.ViewCompat;

import descriptors.Descriptor;

import elevation.ElevationOverlay;

import errors.NoBranchMatchedException;

import expression.ErrorKind;
import expression.ExpressionError;

import extractor.InputSource;

import flags.ListHolder;
import flags.SetupHook;

import functions.UnaryCallback;

import id3.Id3v22Tag;
import id3.Id3v23Tag;
import id3.Id3v24Tag;
import id3.Id3v2Tag;
import id3.InvalidDataException;
import id3.NoSuchTagException;
import id3.UnsupportedTagException;

import measurement.ProviderHolder;
import measurement.ProviderValue;
import measurement.SharedCache;

import navigation.NavigationOptions;
import navigation.NavigationOptionsBuilder;

import parsing.ParserFailure;

import platform.PlatformSupport;

import room.DatabaseHandle;

import settings.WeightOption;

import shape.PrimaryTransitionBuilder;
import shape.SecondaryTransitionBuilder;
import shape.ShapedDrawable;

import sqlite.SqlQuery;

import app.view.TransitionBuilder;

import typography.FontWeight;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Instances hold no fields of their own: reset and release do nothing, and getDefaultValue reads a
 * shared provider on every call, so the one INSTANCE below serves every caller.
 */
public class Utils implements Resettable, Releasable, SetupHook {

    /**
     * Public, static and mutable, and not assigned anywhere in this class, so it is null until
     * code outside this class sets it.
     */
    public static SharedCache sharedCache;

    /**
     * Built eagerly when the class is first initialized; since reset and release are empty,
     * reusing it across callers carries no hidden state.
     */
    public static final Utils INSTANCE = new Utils();

    /**
     * Each array below lists attribute resource ids for one widget kind, usually platform ids
     * first and then app-defined ones. The array's order fixes each attribute's position, so any
     * lookup by position depends on entries never being inserted or reordered.
     */
    public static final int[] APP_BAR_LAYOUT = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster, com.velretec.music.R.attr.elevation, com.velretec.music.R.attr.expanded,
            com.velretec.music.R.attr.liftOnScroll, com.velretec.music.R.attr.liftOnScrollColor,
            com.velretec.music.R.attr.liftOnScrollTargetViewId, com.velretec.music.R.attr.statusBarForeground};
    /**
     * Child-layout attributes are kept apart from the parent's array, so positions in the two
     * arrays are independent of each other.
     */
    public static final int[] APP_BAR_LAYOUT_CHILD = {com.velretec.music.R.attr.layout_scrollEffect,
            com.velretec.music.R.attr.layout_scrollFlags, com.velretec.music.R.attr.layout_scrollInterpolator};
    public static final int[] BADGE = {com.velretec.music.R.attr.autoAdjustToWithinGrandparentBounds,
            com.velretec.music.R.attr.backgroundColor, com.velretec.music.R.attr.badgeGravity,
            com.velretec.music.R.attr.badgeHeight, com.velretec.music.R.attr.badgeRadius,
            com.velretec.music.R.attr.badgeShapeAppearance, com.velretec.music.R.attr.badgeShapeAppearanceOverlay,
            com.velretec.music.R.attr.badgeText, com.velretec.music.R.attr.badgeTextAppearance,
            com.velretec.music.R.attr.badgeTextColor, com.velretec.music.R.attr.badgeVerticalPadding,
            com.velretec.music.R.attr.badgeWidePadding, com.velretec.music.R.attr.badgeWidth,
            com.velretec.music.R.attr.badgeWithTextHeight, com.velretec.music.R.attr.badgeWithTextRadius,
            com.velretec.music.R.attr.badgeWithTextShapeAppearance,
            com.velretec.music.R.attr.badgeWithTextShapeAppearanceOverlay, com.velretec.music.R.attr.badgeWithTextWidth,
            com.velretec.music.R.attr.horizontalOffset, com.velretec.music.R.attr.horizontalOffsetWithText,
            com.velretec.music.R.attr.largeFontVerticalOffsetAdjustment, com.velretec.music.R.attr.maxCharacterCount,
            com.velretec.music.R.attr.maxNumber, com.velretec.music.R.attr.number, com.velretec.music.R.attr.offsetAlignmentMode,
            com.velretec.music.R.attr.verticalOffset, com.velretec.music.R.attr.verticalOffsetWithText};
    /**
     * Only the first entry comes from the platform, so the app-defined attributes start at
     * position 1.
     */
    public static final int[] BOTTOM_NAVIGATION_VIEW = {android.R.attr.minHeight, com.velretec.music.R.attr.compatShadowEnabled,
            com.velretec.music.R.attr.itemHorizontalTranslationEnabled, com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay};
    /**
     * The three platform ids come first, at positions 0 to 2, ahead of the app-defined behaviour
     * and inset attributes.
     */
    public static final int[] BOTTOM_SHEET_BEHAVIOR = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.behavior_draggable,
            com.velretec.music.R.attr.behavior_expandedOffset, com.velretec.music.R.attr.behavior_fitToContents,
            com.velretec.music.R.attr.behavior_halfExpandedRatio, com.velretec.music.R.attr.behavior_hideable,
            com.velretec.music.R.attr.behavior_peekHeight, com.velretec.music.R.attr.behavior_saveFlags,
            com.velretec.music.R.attr.behavior_significantVelocityThreshold, com.velretec.music.R.attr.behavior_skipCollapsed,
            com.velretec.music.R.attr.gestureInsetBottomIgnored, com.velretec.music.R.attr.marginLeftSystemWindowInsets,
            com.velretec.music.R.attr.marginRightSystemWindowInsets, com.velretec.music.R.attr.marginTopSystemWindowInsets,
            com.velretec.music.R.attr.paddingBottomSystemWindowInsets,
            com.velretec.music.R.attr.paddingLeftSystemWindowInsets, com.velretec.music.R.attr.paddingRightSystemWindowInsets,
            com.velretec.music.R.attr.paddingTopSystemWindowInsets, com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay, com.velretec.music.R.attr.shouldRemoveExpandedCorners};
    /**
     * A single-entry array; its one attribute always sits at position 0.
     */
    public static final int[] CAROUSEL = {com.velretec.music.R.attr.carousel_alignment};
    public static final int[] CHIP = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            com.velretec.music.R.attr.checkedIcon, com.velretec.music.R.attr.checkedIconEnabled,
            com.velretec.music.R.attr.checkedIconTint, com.velretec.music.R.attr.checkedIconVisible,
            com.velretec.music.R.attr.chipBackgroundColor, com.velretec.music.R.attr.chipCornerRadius,
            com.velretec.music.R.attr.chipEndPadding, com.velretec.music.R.attr.chipIcon,
            com.velretec.music.R.attr.chipIconEnabled, com.velretec.music.R.attr.chipIconSize,
            com.velretec.music.R.attr.chipIconTint, com.velretec.music.R.attr.chipIconVisible,
            com.velretec.music.R.attr.chipMinHeight, com.velretec.music.R.attr.chipMinTouchTargetSize,
            com.velretec.music.R.attr.chipStartPadding, com.velretec.music.R.attr.chipStrokeColor,
            com.velretec.music.R.attr.chipStrokeWidth, com.velretec.music.R.attr.chipSurfaceColor,
            com.velretec.music.R.attr.closeIcon, com.velretec.music.R.attr.closeIconEnabled,
            com.velretec.music.R.attr.closeIconEndPadding, com.velretec.music.R.attr.closeIconSize,
            com.velretec.music.R.attr.closeIconStartPadding, com.velretec.music.R.attr.closeIconTint,
            com.velretec.music.R.attr.closeIconVisible, com.velretec.music.R.attr.ensureMinTouchTargetSize,
            com.velretec.music.R.attr.hideMotionSpec, com.velretec.music.R.attr.iconEndPadding,
            com.velretec.music.R.attr.iconStartPadding, com.velretec.music.R.attr.rippleColor,
            com.velretec.music.R.attr.shapeAppearance, com.velretec.music.R.attr.shapeAppearanceOverlay,
            com.velretec.music.R.attr.showMotionSpec, com.velretec.music.R.attr.textEndPadding,
            com.velretec.music.R.attr.textStartPadding};
    /**
     * Holds only app-defined ids, so nothing here is resolved from the platform namespace.
     */
    public static final int[] CLOCK_FACE_VIEW = {com.velretec.music.R.attr.clockFaceBackgroundColor,
            com.velretec.music.R.attr.clockNumberTextColor};
    public static final int[] CLOCK_HAND_VIEW = {com.velretec.music.R.attr.clockHandColor, com.velretec.music.R.attr.materialCircleRadius,
            com.velretec.music.R.attr.selectorSize};
    public static final int[] COLLAPSING_TOOLBAR_LAYOUT = {com.velretec.music.R.attr.collapsedTitleGravity,
            com.velretec.music.R.attr.collapsedTitleTextAppearance, com.velretec.music.R.attr.collapsedTitleTextColor,
            com.velretec.music.R.attr.contentScrim, com.velretec.music.R.attr.expandedTitleGravity,
            com.velretec.music.R.attr.expandedTitleMargin, com.velretec.music.R.attr.expandedTitleMarginBottom,
            com.velretec.music.R.attr.expandedTitleMarginEnd, com.velretec.music.R.attr.expandedTitleMarginStart,
            com.velretec.music.R.attr.expandedTitleMarginTop, com.velretec.music.R.attr.expandedTitleTextAppearance,
            com.velretec.music.R.attr.expandedTitleTextColor, com.velretec.music.R.attr.extraMultilineHeightEnabled,
            com.velretec.music.R.attr.forceApplySystemWindowInsetTop, com.velretec.music.R.attr.maxLines,
            com.velretec.music.R.attr.scrimAnimationDuration, com.velretec.music.R.attr.scrimVisibleHeightTrigger,
            com.velretec.music.R.attr.statusBarScrim, com.velretec.music.R.attr.title,
            com.velretec.music.R.attr.titleCollapseMode, com.velretec.music.R.attr.titleEnabled,
            com.velretec.music.R.attr.titlePositionInterpolator, com.velretec.music.R.attr.titleTextEllipsize,
            com.velretec.music.R.attr.toolbarId};
    public static final int[] COLLAPSING_TOOLBAR_LAYOUT_CHILD = {com.velretec.music.R.attr.layout_collapseMode,
            com.velretec.music.R.attr.layout_collapseParallaxMultiplier};
    public static final int[] EXTENDED_FAB = {com.velretec.music.R.attr.collapsedSize, com.velretec.music.R.attr.elevation,
            com.velretec.music.R.attr.extendMotionSpec, com.velretec.music.R.attr.extendStrategy,
            com.velretec.music.R.attr.hideMotionSpec, com.velretec.music.R.attr.showMotionSpec,
            com.velretec.music.R.attr.shrinkMotionSpec};
    /**
     * Shares behavior_autoHide with FAB_BEHAVIOR but adds behavior_autoShrink at position 1.
     */
    public static final int[] EXTENDED_FAB_BEHAVIOR = {com.velretec.music.R.attr.behavior_autoHide, com.velretec.music.R.attr.behavior_autoShrink};
    public static final int[] FLOATING_ACTION_BUTTON = {android.R.attr.enabled, com.velretec.music.R.attr.backgroundTint,
            com.velretec.music.R.attr.backgroundTintMode, com.velretec.music.R.attr.borderWidth,
            com.velretec.music.R.attr.elevation, com.velretec.music.R.attr.ensureMinTouchTargetSize,
            com.velretec.music.R.attr.fabCustomSize, com.velretec.music.R.attr.fabSize, com.velretec.music.R.attr.hideMotionSpec,
            com.velretec.music.R.attr.hoveredFocusedTranslationZ, com.velretec.music.R.attr.maxImageSize,
            com.velretec.music.R.attr.pressedTranslationZ, com.velretec.music.R.attr.rippleColor,
            com.velretec.music.R.attr.shapeAppearance, com.velretec.music.R.attr.shapeAppearanceOverlay,
            com.velretec.music.R.attr.showMotionSpec, com.velretec.music.R.attr.useCompatPadding};
    /**
     * Has only the auto-hide entry, which is the first entry of EXTENDED_FAB_BEHAVIOR as well.
     */
    public static final int[] FAB_BEHAVIOR = {com.velretec.music.R.attr.behavior_autoHide};
    public static final int[] FOREGROUND_LINEAR_LAYOUT = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.velretec.music.R.attr.foregroundInsidePadding};
    public static final int[] MATERIAL_ALERT_DIALOG = {com.velretec.music.R.attr.backgroundInsetBottom,
            com.velretec.music.R.attr.backgroundInsetEnd, com.velretec.music.R.attr.backgroundInsetStart,
            com.velretec.music.R.attr.backgroundInsetTop, com.velretec.music.R.attr.backgroundTint};
    public static final int[] MATERIAL_AUTO_COMPLETE_TEXT_VIEW = {android.R.attr.inputType, android.R.attr.popupElevation,
            com.velretec.music.R.attr.dropDownBackgroundTint, com.velretec.music.R.attr.simpleItemLayout,
            com.velretec.music.R.attr.simpleItemSelectedColor, com.velretec.music.R.attr.simpleItemSelectedRippleColor,
            com.velretec.music.R.attr.simpleItems};
    public static final int[] MATERIAL_BUTTON = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.backgroundTintMode,
            com.velretec.music.R.attr.cornerRadius, com.velretec.music.R.attr.elevation, com.velretec.music.R.attr.icon,
            com.velretec.music.R.attr.iconGravity, com.velretec.music.R.attr.iconPadding, com.velretec.music.R.attr.iconSize,
            com.velretec.music.R.attr.iconTint, com.velretec.music.R.attr.iconTintMode, com.velretec.music.R.attr.rippleColor,
            com.velretec.music.R.attr.shapeAppearance, com.velretec.music.R.attr.shapeAppearanceOverlay,
            com.velretec.music.R.attr.strokeColor, com.velretec.music.R.attr.strokeWidth,
            com.velretec.music.R.attr.toggleCheckedStateOnClick};
    public static final int[] MATERIAL_BUTTON_TOGGLE_GROUP = {android.R.attr.enabled, com.velretec.music.R.attr.checkedButton,
            com.velretec.music.R.attr.selectionRequired, com.velretec.music.R.attr.singleSelection};
    public static final int[] MATERIAL_CALENDAR = {android.R.attr.windowFullscreen, com.velretec.music.R.attr.backgroundTint,
            com.velretec.music.R.attr.dayInvalidStyle, com.velretec.music.R.attr.daySelectedStyle,
            com.velretec.music.R.attr.dayStyle, com.velretec.music.R.attr.dayTodayStyle,
            com.velretec.music.R.attr.nestedScrollable, com.velretec.music.R.attr.rangeFillColor,
            com.velretec.music.R.attr.yearSelectedStyle, com.velretec.music.R.attr.yearStyle,
            com.velretec.music.R.attr.yearTodayStyle};
    public static final int[] MATERIAL_CALENDAR_ITEM = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, com.velretec.music.R.attr.itemFillColor,
            com.velretec.music.R.attr.itemShapeAppearance, com.velretec.music.R.attr.itemShapeAppearanceOverlay,
            com.velretec.music.R.attr.itemStrokeColor, com.velretec.music.R.attr.itemStrokeWidth,
            com.velretec.music.R.attr.itemTextColor};
    public static final int[] MATERIAL_CHECK_BOX = {android.R.attr.button, com.velretec.music.R.attr.buttonCompat,
            com.velretec.music.R.attr.buttonIcon, com.velretec.music.R.attr.buttonIconTint,
            com.velretec.music.R.attr.buttonIconTintMode, com.velretec.music.R.attr.buttonTint,
            com.velretec.music.R.attr.centerIfNoTextEnabled, com.velretec.music.R.attr.checkedState,
            com.velretec.music.R.attr.errorAccessibilityLabel, com.velretec.music.R.attr.errorShown,
            com.velretec.music.R.attr.useMaterialThemeColors};
    public static final int[] MATERIAL_RADIO_BUTTON = {com.velretec.music.R.attr.buttonTint, com.velretec.music.R.attr.useMaterialThemeColors};
    public static final int[] MATERIAL_SHAPE = {com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay};
    /**
     * Lists both the platform lineHeight and the app-defined lineHeight; they are different ids
     * that happen to share a name, and each has its own position.
     */
    public static final int[] MATERIAL_TEXT_APPEARANCE = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.velretec.music.R.attr.lineHeight};
    /**
     * Same shape as MATERIAL_TEXT_APPEARANCE except that textAppearance replaces letterSpacing at
     * position 0.
     */
    public static final int[] MATERIAL_TEXT_VIEW = {android.R.attr.textAppearance, android.R.attr.lineHeight,
            com.velretec.music.R.attr.lineHeight};
    public static final int[] MATERIAL_TIME_PICKER = {com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.clockIcon,
            com.velretec.music.R.attr.keyboardIcon};
    public static final int[] MATERIAL_TOOLBAR = {com.velretec.music.R.attr.logoAdjustViewBounds, com.velretec.music.R.attr.logoScaleType,
            com.velretec.music.R.attr.navigationIconTint, com.velretec.music.R.attr.subtitleCentered,
            com.velretec.music.R.attr.titleCentered};
    public static final int[] NAVIGATION_BAR_ACTIVE_INDICATOR = {android.R.attr.height, android.R.attr.width, android.R.attr.color,
            com.velretec.music.R.attr.marginHorizontal, com.velretec.music.R.attr.shapeAppearance};
    public static final int[] NAVIGATION_BAR_VIEW = {com.velretec.music.R.attr.activeIndicatorLabelPadding,
            com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.elevation,
            com.velretec.music.R.attr.itemActiveIndicatorStyle, com.velretec.music.R.attr.itemBackground,
            com.velretec.music.R.attr.itemIconSize, com.velretec.music.R.attr.itemIconTint,
            com.velretec.music.R.attr.itemPaddingBottom, com.velretec.music.R.attr.itemPaddingTop,
            com.velretec.music.R.attr.itemRippleColor, com.velretec.music.R.attr.itemTextAppearanceActive,
            com.velretec.music.R.attr.itemTextAppearanceActiveBoldEnabled,
            com.velretec.music.R.attr.itemTextAppearanceInactive, com.velretec.music.R.attr.itemTextColor,
            com.velretec.music.R.attr.labelVisibilityMode, com.velretec.music.R.attr.menu};
    public static final int[] RADIAL_VIEW_GROUP = {com.velretec.music.R.attr.materialCircleRadius};
    public static final int[] SCROLLING_VIEW_BEHAVIOR = {com.velretec.music.R.attr.behavior_overlapTop};
    public static final int[] SHAPE_APPEARANCE = {com.velretec.music.R.attr.cornerFamily, com.velretec.music.R.attr.cornerFamilyBottomLeft,
            com.velretec.music.R.attr.cornerFamilyBottomRight, com.velretec.music.R.attr.cornerFamilyTopLeft,
            com.velretec.music.R.attr.cornerFamilyTopRight, com.velretec.music.R.attr.cornerSize,
            com.velretec.music.R.attr.cornerSizeBottomLeft, com.velretec.music.R.attr.cornerSizeBottomRight,
            com.velretec.music.R.attr.cornerSizeTopLeft, com.velretec.music.R.attr.cornerSizeTopRight};
    public static final int[] SHAPEABLE_IMAGE_VIEW = {com.velretec.music.R.attr.contentPadding, com.velretec.music.R.attr.contentPaddingBottom,
            com.velretec.music.R.attr.contentPaddingEnd, com.velretec.music.R.attr.contentPaddingLeft,
            com.velretec.music.R.attr.contentPaddingRight, com.velretec.music.R.attr.contentPaddingStart,
            com.velretec.music.R.attr.contentPaddingTop, com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay, com.velretec.music.R.attr.strokeColor,
            com.velretec.music.R.attr.strokeWidth};
    public static final int[] SIDE_SHEET_BEHAVIOR = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.behavior_draggable,
            com.velretec.music.R.attr.coplanarSiblingViewId, com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay};
    public static final int[] SNACKBAR_LAYOUT = {android.R.attr.maxWidth, com.velretec.music.R.attr.actionTextColorAlpha,
            com.velretec.music.R.attr.animationMode, com.velretec.music.R.attr.backgroundOverlayColorAlpha,
            com.velretec.music.R.attr.backgroundTint, com.velretec.music.R.attr.backgroundTintMode,
            com.velretec.music.R.attr.elevation, com.velretec.music.R.attr.maxActionInlineWidth,
            com.velretec.music.R.attr.shapeAppearance, com.velretec.music.R.attr.shapeAppearanceOverlay};
    public static final int[] TAB_LAYOUT = {com.velretec.music.R.attr.tabBackground, com.velretec.music.R.attr.tabContentStart,
            com.velretec.music.R.attr.tabGravity, com.velretec.music.R.attr.tabIconTint,
            com.velretec.music.R.attr.tabIconTintMode, com.velretec.music.R.attr.tabIndicator,
            com.velretec.music.R.attr.tabIndicatorAnimationDuration, com.velretec.music.R.attr.tabIndicatorAnimationMode,
            com.velretec.music.R.attr.tabIndicatorColor, com.velretec.music.R.attr.tabIndicatorFullWidth,
            com.velretec.music.R.attr.tabIndicatorGravity, com.velretec.music.R.attr.tabIndicatorHeight,
            com.velretec.music.R.attr.tabInlineLabel, com.velretec.music.R.attr.tabMaxWidth,
            com.velretec.music.R.attr.tabMinWidth, com.velretec.music.R.attr.tabMode, com.velretec.music.R.attr.tabPadding,
            com.velretec.music.R.attr.tabPaddingBottom, com.velretec.music.R.attr.tabPaddingEnd,
            com.velretec.music.R.attr.tabPaddingStart, com.velretec.music.R.attr.tabPaddingTop,
            com.velretec.music.R.attr.tabRippleColor, com.velretec.music.R.attr.tabSelectedTextAppearance,
            com.velretec.music.R.attr.tabSelectedTextColor, com.velretec.music.R.attr.tabTextAppearance,
            com.velretec.music.R.attr.tabTextColor, com.velretec.music.R.attr.tabUnboundedRipple};
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.velretec.music.R.attr.fontFamily,
            com.velretec.music.R.attr.fontVariationSettings, com.velretec.music.R.attr.textAllCaps,
            com.velretec.music.R.attr.textLocale};
    public static final int[] TEXT_INPUT_EDIT_TEXT = {com.velretec.music.R.attr.textInputLayoutFocusedRectEnabled};
    /**
     * The longest list here; seven platform ids at positions 0 to 6 come before the app-defined
     * box, counter, icon, hint, prefix and suffix attributes.
     */
    public static final int[] TEXT_INPUT_LAYOUT = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms,
            com.velretec.music.R.attr.boxBackgroundColor, com.velretec.music.R.attr.boxBackgroundMode,
            com.velretec.music.R.attr.boxCollapsedPaddingTop, com.velretec.music.R.attr.boxCornerRadiusBottomEnd,
            com.velretec.music.R.attr.boxCornerRadiusBottomStart, com.velretec.music.R.attr.boxCornerRadiusTopEnd,
            com.velretec.music.R.attr.boxCornerRadiusTopStart, com.velretec.music.R.attr.boxStrokeColor,
            com.velretec.music.R.attr.boxStrokeErrorColor, com.velretec.music.R.attr.boxStrokeWidth,
            com.velretec.music.R.attr.boxStrokeWidthFocused, com.velretec.music.R.attr.counterEnabled,
            com.velretec.music.R.attr.counterMaxLength, com.velretec.music.R.attr.counterOverflowTextAppearance,
            com.velretec.music.R.attr.counterOverflowTextColor, com.velretec.music.R.attr.counterTextAppearance,
            com.velretec.music.R.attr.counterTextColor, com.velretec.music.R.attr.cursorColor,
            com.velretec.music.R.attr.cursorErrorColor, com.velretec.music.R.attr.endIconCheckable,
            com.velretec.music.R.attr.endIconContentDescription, com.velretec.music.R.attr.endIconDrawable,
            com.velretec.music.R.attr.endIconMinSize, com.velretec.music.R.attr.endIconMode,
            com.velretec.music.R.attr.endIconScaleType, com.velretec.music.R.attr.endIconTint,
            com.velretec.music.R.attr.endIconTintMode, com.velretec.music.R.attr.errorAccessibilityLiveRegion,
            com.velretec.music.R.attr.errorContentDescription, com.velretec.music.R.attr.errorEnabled,
            com.velretec.music.R.attr.errorIconDrawable, com.velretec.music.R.attr.errorIconTint,
            com.velretec.music.R.attr.errorIconTintMode, com.velretec.music.R.attr.errorTextAppearance,
            com.velretec.music.R.attr.errorTextColor, com.velretec.music.R.attr.expandedHintEnabled,
            com.velretec.music.R.attr.helperText, com.velretec.music.R.attr.helperTextEnabled,
            com.velretec.music.R.attr.helperTextTextAppearance, com.velretec.music.R.attr.helperTextTextColor,
            com.velretec.music.R.attr.hintAnimationEnabled, com.velretec.music.R.attr.hintEnabled,
            com.velretec.music.R.attr.hintTextAppearance, com.velretec.music.R.attr.hintTextColor,
            com.velretec.music.R.attr.passwordToggleContentDescription, com.velretec.music.R.attr.passwordToggleDrawable,
            com.velretec.music.R.attr.passwordToggleEnabled, com.velretec.music.R.attr.passwordToggleTint,
            com.velretec.music.R.attr.passwordToggleTintMode, com.velretec.music.R.attr.placeholderText,
            com.velretec.music.R.attr.placeholderTextAppearance, com.velretec.music.R.attr.placeholderTextColor,
            com.velretec.music.R.attr.prefixText, com.velretec.music.R.attr.prefixTextAppearance,
            com.velretec.music.R.attr.prefixTextColor, com.velretec.music.R.attr.shapeAppearance,
            com.velretec.music.R.attr.shapeAppearanceOverlay, com.velretec.music.R.attr.startIconCheckable,
            com.velretec.music.R.attr.startIconContentDescription, com.velretec.music.R.attr.startIconDrawable,
            com.velretec.music.R.attr.startIconMinSize, com.velretec.music.R.attr.startIconScaleType,
            com.velretec.music.R.attr.startIconTint, com.velretec.music.R.attr.startIconTintMode,
            com.velretec.music.R.attr.suffixText, com.velretec.music.R.attr.suffixTextAppearance,
            com.velretec.music.R.attr.suffixTextColor};
    public static final int[] THEME_ENFORCEMENT = {android.R.attr.textAppearance, com.velretec.music.R.attr.enforceMaterialTheme,
            com.velretec.music.R.attr.enforceTextAppearance};
    /**
     * Differs from FRAGMENT_CONTAINER_VIEW only by the id entry, which sits at position 1 here and
     * so moves tag to position 2.
     */
    public static final int[] FRAGMENT = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] FRAGMENT_CONTAINER_VIEW = {android.R.attr.name, android.R.attr.tag};
    /**
     * A zero-length array is immutable in practice, so this one instance can be handed out
     * wherever an empty result is needed without allocating.
     */
    public static final Descriptor[] EMPTY_DESCRIPTORS = new Descriptor[0];
    /**
     * A single-entry array holding only the platform orientation attribute.
     */
    public static final int[] ORIENTATION = {android.R.attr.orientation};

    /**
     * Returns true for exactly three error kinds; every other kind returns false. A null error
     * fails on the field read.
     */
    public static final boolean isErrorState(ExpressionError error) {
        ErrorKind kind = error.kind;
        // Reference comparison is enough here because each enum constant exists once.
        return kind == ErrorKind.MISSING_VARIABLE || kind == ErrorKind.INVALID_VALUE || kind == ErrorKind.TYPE_MISMATCH;
    }

    /**
     * The mapping goes through ordinal(), so it follows the declaration order of WeightOption and
     * not the constant names: reordering or inserting constants silently changes the result.
     */
    public static final FontWeight toFontWeight(WeightOption option) {
        int ordinal = option.ordinal();
        // Order is LIGHT, MEDIUM, REGULAR, BOLD for ordinals 0 to 3; MEDIUM comes before REGULAR,
        // so ordinal 1 yields MEDIUM.
        if (ordinal == 0) {
            return FontWeight.LIGHT;
        }
        if (ordinal == 1) {
            return FontWeight.MEDIUM;
        }
        if (ordinal == 2) {
            return FontWeight.REGULAR;
        }
        if (ordinal == 3) {
            return FontWeight.BOLD;
        }
        // Reached only when WeightOption has an ordinal above 3, that is, a fifth or later
        // constant.
        throw new NoBranchMatchedException();
    }

    /**
     * Writes one value to the appendable, choosing the first rule that applies: a given transform,
     * then text as it is, then a char, and finally String.valueOf.
     */
    public static final void appendValue(Appendable appendable, Object value, UnaryCallback transform) throws IOException {
        // A transform takes priority over the value's own type, and its result must be a
        // CharSequence or the cast fails with ClassCastException.
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(value));
            return;
        }
        // True when value is null or already a CharSequence. A null is passed on as a null
        // CharSequence, which Appendable.append writes as the four characters "null".
        if (value != null ? value instanceof CharSequence : true) {
            appendable.append((CharSequence) value);
        } else {
            // A Character is appended through the char overload, so 'x' writes one character and
            // goes through no string conversion.
            if (value instanceof Character) {
                appendable.append(((Character) value).charValue());
                return;
            }
            // Other types go through String.valueOf; for example, the Integer 42 appends "42".
            appendable.append(String.valueOf(value));
        }
    }

    /**
     * Only type 1 selects SecondaryTransitionBuilder. Type 0 and every other value, including
     * negatives and 2, fall back to PrimaryTransitionBuilder, and each call builds a new object.
     */
    public static TransitionBuilder createStrategy(int type) {
        if (type == 0) {
            return new PrimaryTransitionBuilder();
        }
        if (type != 1) {
            return new PrimaryTransitionBuilder();
        }
        return new SecondaryTransitionBuilder();
    }

    /**
     * Dispatches on the major-version byte at index 3 after validation, returning a tag object for
     * versions 2, 3 or 4.
     */
    public static Id3v2Tag parseId3Tag(byte[] bytes) throws InvalidDataException, NoSuchTagException, UnsupportedTagException {
        // Must run first: it guarantees at least 10 bytes, the "ID3" marker and a major version of
        // 2, 3 or 4, so the reads of bytes[3] below are in bounds.
        validateId3Header(bytes);
        if (bytes[3] == 2) {
            Id3v2Tag tag = new Id3v22Tag(bytes);
            // When the first version 2.2 parse yields no frames, the same bytes are parsed again
            // through the two-argument constructor with true, and that second result is returned.
            return tag.frames.size() == 0 ? new Id3v22Tag(bytes, true) : tag;
        }
        if (bytes[3] == 3) {
            return new Id3v23Tag(bytes);
        }
        if (bytes[3] == 4) {
            return new Id3v24Tag(bytes);
        }
        throw new UnsupportedTagException("Tag version not supported");
    }

    /**
     * Picks the resolvable subclass when the status's d field is non-null and the plain
     * StatusException otherwise, so callers can test the type with instanceof.
     */
    public static StatusException exceptionFromStatus(Status status) {
        if (status.d != null) {
            return new ResolvableStatusException(status);
        }
        return new StatusException(status);
    }

    // Last element of the progression from start towards end with the given step.
    public static final int alignEnd(int start, int end, int step) {
        // Steps of zero and below go through this branch; the nested check below separates zero
        // from negative steps.
        if (step <= 0) {
            // A step that is both at most zero and at least zero is exactly zero, which has no
            // progression.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // A negative step moves downward, so it only has elements when start is above end;
            // otherwise control falls through and end is returned.
            if (start > end) {
                // Negating the step gives a positive stride, so the modulo steps below work with
                // positive divisors.
                int stride = -step;
                int startMod = start % stride;
                // Java's % keeps the dividend's sign, so -7 % 3 is -1. Adding the stride maps it
                // to 2, which keeps both residues in the range from 0 to stride minus 1.
                if (startMod < 0) {
                    startMod += stride;
                }
                int endMod = end % stride;
                if (endMod < 0) {
                    endMod += stride;
                }
                // This is how far end lies below the last element, modulo the stride. Example:
                // start 9, end 2, step -3 gives residues 0 and 2, diff -2, corrected to 1, so the
                // result is 3 (9, 6, 3).
                int diff = (startMod - endMod) % stride;
                return end + (diff >= 0 ? diff : diff + stride);
            }
        } else if (start < end) {
            int endMod = end % step;
            if (endMod < 0) {
                endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
                startMod += step;
            }
            // This is how far end lies past the last element reached from start. Example: start 0,
            // end 10, step 3 gives residues 1 and 0, diff 1, so the result is 9 (0, 3, 6, 9); with
            // start 1, diff is 0 and end 10 itself is the last element.
            int diff = (endMod - startMod) % step;
            return end - (diff >= 0 ? diff : diff + step);
        }
        // Covers empty progressions and a single-element one where start equals end; in each of
        // these cases end is returned unchanged.
        return end;
    }

    /**
     * Assembles navigation options in two stages: the caller's callback configures a builder
     * scope, then the scope's fields are copied into the underlying builder.
     */
    public static final NavigationOptions buildOptions(UnaryCallback optionsBuilder) {
        ParameterChecks.requireParameter(optionsBuilder, "optionsBuilder");
        NavigationOptionsBuilder builderScope = new NavigationOptionsBuilder();
        // The callback must run before any scope field is read, because the copies below take
        // whatever values it left behind.
        optionsBuilder.invoke(builderScope);
        NavigationOptions.Builder builder = builderScope.builder;
        builder.singleTop = builderScope.launchSingleTop;
        // restoreState is always forced to false, whatever the scope contains.
        builder.restoreState = false;
        String route = builderScope.popUpToRoute;
        // A route target wins over a numeric one: the id is set to -1 and save-state to false, so
        // only the route and the inclusive flag carry over.
        if (route != null) {
            boolean inclusive = builderScope.inclusive;
            builder.popUpToRoute = route;
            builder.popUpToId = -1;
            builder.popUpToSaveState = false;
            builder.popUpToInclusive = inclusive;
        } else {
            // Without a route, the numeric id and the inclusive flag go through setPopUpTo.
            builder.setPopUpTo(builderScope.popUpToId, builderScope.inclusive);
        }
        return builder.build();
    }

    /**
     * Fills target from offset 0 with length bytes. With allowEndOfInput set, an end of input
     * reported as EOFException becomes a false result, and otherwise the exception is rethrown.
     */
    public static boolean readFully(InputSource input, byte[] target, int length, boolean allowEndOfInput) throws EOFException {
        try {
            // The source's own boolean result is passed back unchanged, so false can come either
            // from here or from the catch below.
            return input.readFully(target, 0, length, allowEndOfInput);
        } catch (EOFException e) {
            // End of input counts as a normal outcome only when the caller allowed it.
            if (allowEndOfInput) {
                return false;
            }
            throw e;
        }
    }

    // Reads the 4-byte big-endian value stored at offset 60 of an SQLite database header.
    public static final int readUserVersion(File file) {
        try {
            // The channel is opened from a new FileInputStream, and every path below closes the
            // channel through Closeables.closeFinally.
            FileChannel channel = new FileInputStream(file).getChannel();
            int version;
            try {
                // Four bytes hold one int; ByteBuffer defaults to big-endian order, which matches
                // the header layout described above.
                ByteBuffer buffer = ByteBuffer.allocate(4);
                // Requests a shared (read) lock on just the four bytes being read. The returned
                // lock is not kept, and a lock on a channel is released when that channel closes.
                channel.tryLock(60L, 4L, true);
                channel.position(60L);
                // A file shorter than 64 bytes returns fewer than 4 bytes here (or -1), and the
                // read is reported as a bad header instead of being decoded from a partly filled
                // buffer.
                if (channel.read(buffer) != 4) {
                    throw new IOException("Bad database header, unable to read 4 bytes at offset 60");
                }
                // read() left the buffer's position at 4, so it must be rewound before getInt or
                // the read would underflow.
                buffer.rewind();
                version = buffer.getInt();
            } catch (Throwable e) {
                // Throwing e inside try and closing in finally makes the channel close before the
                // failure leaves this block, and closeFinally is given e as the pending failure.
                try {
                    throw e;
                } finally {
                    Closeables.closeFinally(channel, e);
                }
            }
            // On the success path the channel is closed with no pending failure, and the value is
            // returned only after the close.
            Closeables.closeFinally(channel, null);
            return version;
        } catch (Throwable thrown) {
            // Every failure, including a checked IOException, leaves through rethrowUnchecked, so
            // this method needs no throws clause. The throw keyword marks the path as ending for
            // the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Checks in order the length, the marker, then the version. Each failure throws, so returning
     * normally means all three checks passed.
     */
    public static void validateId3Header(byte[] bytes) throws NoSuchTagException, UnsupportedTagException {
        // Ten bytes is the smallest buffer accepted; anything shorter is reported as no tag
        // instead of being read out of bounds.
        if (bytes.length < 10) {
            throw new NoSuchTagException("Buffer too short");
        }
        // The first three bytes must form "ID3"; any other prefix means the buffer holds no tag.
        if (!"ID3".equals(BufferUtils.bytesToString(bytes, 0, 3))) {
            throw new NoSuchTagException();
        }
        byte majorVersion = bytes[3];
        // Only major versions 2, 3 and 4 pass. For example, a byte of 5 fails here, and the
        // revision byte at index 4 is included in the message.
        if (majorVersion != 2 && majorVersion != 3 && majorVersion != 4) {
            byte revision = bytes[4];
            throw new UnsupportedTagException(androidx.activity.result.c_2.c("Unsupported version 2.", majorVersion, ".", revision));
        }
    }

    /**
     * Each array is wrapped, not copied, so the MediaFormat's buffers share storage with the
     * list's arrays. An empty list sets nothing.
     */
    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            // The key is built by a helper from the prefix, the index i and 15, so each list
            // position gets its own key.
            mediaFormat.setByteBuffer(androidx.activity.b_2.e(15, "csd-", i), ByteBuffer.wrap(list.get(i)));
        }
    }

    /**
     * Acts only when the background is a ShapedDrawable. Any other background, or none (a null
     * background fails instanceof), is left unchanged.
     */
    public static void setShapeElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ShapedDrawable) {
            ((ShapedDrawable) background).setElevation(elevation);
        }
    }

    /**
     * The View-only entry point: it finds the shaped background itself and does nothing when the
     * background is of another type.
     */
    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ShapedDrawable) {
            updateParentOffset(view, (ShapedDrawable) background);
        }
    }

    // Sums the elevation of all ancestor views and hands it to the drawable when the overlay is enabled.
    public static void updateParentOffset(View view, ShapedDrawable drawable) {
        // Starts from zero on every call, so the stored value is recomputed each time and never
        // accumulates across calls.
        float elevation = 0.0f;
        ElevationOverlay overlay = drawable.state.overlay;
        // With no overlay or a disabled overlay, the method changes nothing and leaves the
        // previously stored parent elevation in place.
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            // The walk stops at the first parent that is not a View, such as the root of the view
            // hierarchy, or at null.
            while (parent instanceof View) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewAnimatorWrapper> animatorMap = ViewCompat.animatorMap;
                // Adds each ancestor's own elevation; for example, parents at 2 and 4 give a total
                // of 6.
                elevation += ViewCompat.Api21.getElevation(parentView);
                parent = parent.getParent();
            }
            ShapedDrawable.State state = drawable.state;
            // Compares floats exactly and notifies the drawable only when the total changed, so
            // repeated calls with the same hierarchy cause no extra onElevationChanged work.
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                drawable.onElevationChanged();
            }
        }
    }

    public static final String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The full trace, including causes and suppressed exceptions as printStackTrace writes
        // them, goes into the in-memory writer.
        e.printStackTrace(printWriter);
        // PrintWriter may hold output back until flushed, so the flush must come before reading
        // the StringWriter.
        printWriter.flush();
        String trace = writer.toString();
        ParameterChecks.requireValue(trace, "sw.toString()");
        return trace;
    }

    // Flips ASCII upper-case letters to lower case; returns the same instance when none are found.
    public static String toLowerAscii(String s) {
        // The first loop only looks for an upper-case letter; the copy is made lazily, so strings
        // without one cost no allocation.
        int length = s.length();
        for (int index = 0; index < length; index++) {
            char ch = s.charAt(index);
            if (ch >= 'A' && ch <= 'Z') {
                char[] chars = s.toCharArray();
                // Continues from the index already found, because every earlier character was
                // checked and is not upper case.
                for (; index < length; index++) {
                    char current = chars[index];
                    if (current >= 'A' && current <= 'Z') {
                        // In ASCII, upper and lower case differ only in bit 0x20, so 'A' (0x41)
                        // becomes 'a' (0x61). Characters outside A to Z, including non-ASCII
                        // letters, are left as they are.
                        chars[index] = (char) (current ^ 0x20);
                    }
                }
                // Example: "abC1" first matches at index 2 and yields "abc1".
                return String.valueOf(chars);
            }
        }
        // Returning s itself lets callers detect by reference that nothing needed changing.
        return s;
    }

    // Flips ASCII lower-case letters to upper case; returns the same instance when none are found.
    public static String toUpperAscii(String s) {
        // The first loop only looks for a lower-case letter; the copy is made lazily, so strings
        // without one cost no allocation.
        int length = s.length();
        for (int index = 0; index < length; index++) {
            char ch = s.charAt(index);
            if (ch >= 'a' && ch <= 'z') {
                char[] chars = s.toCharArray();
                // Continues from the index already found, because every earlier character was
                // checked and is not lower case.
                for (; index < length; index++) {
                    char current = chars[index];
                    if (current >= 'a' && current <= 'z') {
                        // Clearing bit 0x20 by XOR turns 'a' (0x61) into 'A' (0x41); only a to z
                        // are touched.
                        chars[index] = (char) (current ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        // The same instance comes back when no lower-case ASCII letter is present, so a reference
        // comparison tells whether anything changed.
        return s;
    }

    /**
     * Reads the shared provider on every call, so the result follows the provider's current value;
     * an object of another type in the holder fails the ProviderValue cast.
     */
    @Override
    public Object getDefaultValue() {
        List list = ListHolder.items;
        return ((ProviderValue) ProviderHolder.instance.get()).getValue();
    }

    /**
     * Attaches exception to e as suppressed, but not when both are the same object, since
     * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
     */
    public static final void addSuppressedException(Throwable e, Throwable exception) {
        ParameterChecks.requireParameter(e, "<this>");
        ParameterChecks.requireParameter(exception, "exception");
        if (e != exception) {
            // The attach step goes through PlatformSupport instead of calling addSuppressed
            // directly.
            PlatformSupport.INSTANCE.addSuppressed(e, exception);
        }
    }

    /**
     * Turns a false condition into a malformed-input ParserFailure carrying the message and no
     * cause; a true condition returns without effect.
     */
    public static void checkArgument(boolean condition, String message) throws ParserFailure {
        if (!condition) {
            throw ParserFailure.forMalformedInput(message, null);
        }
    }

    /**
     * An input type of 0 is the platform's TYPE_NULL, so this is false only when the field has
     * that type and true for any other value.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * -1 acts as the marker for an absent value: the key is then left unset, and every other
     * value, including 0, is written.
     */
    public static void setOptionalInteger(MediaFormat mediaFormat, String key, int value) {
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    /**
     * The returned Cursor is not closed here, so the caller owns it and must close it.
     */
    public static final Cursor queryCursor(DatabaseHandle db, SqlQuery sqLiteQuery) {
        ParameterChecks.requireParameter(db, "db");
        ParameterChecks.requireParameter(sqLiteQuery, "sqLiteQuery");
        return db.query(sqLiteQuery, null);
    }

    /**
     * Nothing to reset, because the class keeps no per-instance state.
     */
    @Override
    public void reset() {
    }

    /**
     * Nothing to release, because no resources are held per instance.
     */
    @Override
    public void release() {
    }

    /**
     * Lets a checked exception escape a method with no throws clause. Because of erasure, the cast
     * to T does no runtime check, so the original throwable is thrown unchanged. The
     * RuntimeException return type exists only so callers can write throw rethrowUnchecked(x); the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
