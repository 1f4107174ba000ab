/*
 * Gathers unrelated static helpers and interface callbacks into one class: CIE lightness and sRGB
 * channel conversions, a Poly1305 one-time authenticator with its little-endian word helpers, file
 * and directory utilities, an MPEG frame-size lookup, byte-range checks, and parsers that rebuild
 * AES-EAX keys and AES-CTR-HMAC parameters from serialized protobuf records. The class implements
 * many callback interfaces, and the static block creates several instances that differ only in the
 * interface through which callers hold them, since the class has no instance fields. The static
 * block also fills lookup tables; D65_WHITE_POINT feeds labToArgb, and the MPEG sample-rate,
 * bitrate and frame-size tables feed getMpegFrameSize. The static methods share no mutable state,
 * and the file helpers mostly report problems through return values such as false or null rather
 * than through exceptions.
 */
package app.util;

import app.media.mpeg.ConstructorMarker;
import app.media.mpeg.CryptoKey;
import app.media.mpeg.CryptoParameters;
import app.media.mpeg.ValueSupplier;

import android.graphics.Color;
import android.text.TextUtils;

import checks.NullChecks;

import collections.EmptyItemList;

import color.ColorConversions;

import com.google.protobuf.InvalidProtocolBufferException;

import components.Container;
import components.Factory;

import flags.FeatureFlags;

import http.CookieStorage;
import http.RequestUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import json.JsonReadException;
import json.JsonTokenReader;

import logging.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

import parser.JsonValueParser;

import ads.AdAction;
import ads.AdCallback;
import ads.AdConsumer;
import ads.AdExecutors;
import ads.AdFunction;
import ads.AdFuture;
import ads.AdHook;
import ads.CaseCallable;
import ads.CaseFunction;
import ads.CtrHmacKeyFormatMessage;
import ads.CtrHmacParametersBuilder;
import ads.CtrHmacSerialization;
import ads.DisposableResource;
import ads.EaxCipherKeyBuilder;
import ads.EaxCipherParameters;
import ads.EaxCipherParametersBuilder;
import ads.EaxCipherSerialization;
import ads.EaxKeyMessage;
import ads.FutureUtils;
import ads.KeyBytes;
import ads.KeyRecord;
import ads.KeySerializationParser;
import ads.ParametersRecord;
import ads.ParametersSerializationParser;
import ads.ProtoExtensions;
import ads.SerializedForm;
import ads.SignalReader;
import ads.SignalWriter;
import ads.TaggedCallback;

import streams.StreamUtils;

/**
 * Each interface method below is self-contained and reads no per-instance data, so any instance of
 * this class answers every interface the same way; which behavior a caller gets depends only on
 * the interface method it calls.
 */
public class AppHelpers implements AdCallback, AdFunction, ValueSupplier, JsonValueParser, AdConsumer, AdAction, Factory, KeySerializationParser, ParametersSerializationParser, AdHook, CookieStorage {
    /**
     * General-purpose shared instance, created before any other static field in the static block.
     */
    public static final AppHelpers INSTANCE;
    public static final float[][] CAM16_RGB_FROM_XYZ;
    public static final float[][] CAM16_XYZ_FROM_RGB;
    /**
     * Reference white used by labToArgb to scale the relative X, Y and Z values into absolute
     * tristimulus values, with Y at 100.
     */
    public static final float[] D65_WHITE_POINT;
    public static final float[][] SRGB_TO_XYZ;
    /**
     * Attribute id arrays mixing platform and app attributes; any code that reads attribute values
     * by position depends on the exact order of each array, so entries must not be reordered or
     * removed without updating those readers.
     */
    public static final int[] APP_BAR_LAYOUT_ATTRS;
    public static final int[] APP_BAR_LAYOUT_SCROLL_ATTRS;
    public static final int[] BOTTOM_SHEET_ATTRS;
    public static final int[] CARD_VIEW_ATTRS;
    public static final int[] CHIP_ATTRS;
    public static final int[] CLOCK_FACE_ATTRS;
    public static final int[] CLOCK_HAND_ATTRS;
    public static final int[] EXTENDED_FAB_BEHAVIOR_ATTRS;
    public static final int[] FAB_ATTRS;
    public static final int[] FAB_BEHAVIOR_ATTRS;
    public static final int[] FOREGROUND_ATTRS;
    public static final int[] AUTO_COMPLETE_ATTRS;
    public static final int[] MATERIAL_BUTTON_ATTRS;
    public static final int[] BUTTON_TOGGLE_GROUP_ATTRS;
    public static final int[] CALENDAR_ATTRS;
    public static final int[] NAVIGATION_ITEM_ATTRS;
    public static final int[] MATERIAL_CARD_ATTRS;
    public static final int[] CHECKBOX_ATTRS;
    public static final int[] CHECKABLE_TINT_ATTRS;
    public static final int[] SHAPE_ATTRS;
    public static final int[] TEXT_APPEARANCE_LINE_HEIGHT_ATTRS;
    public static final int[] TEXT_APPEARANCE_ATTRS;
    public static final int[] TOOLBAR_ATTRS;
    public static final int[] CIRCLE_RADIUS_ATTRS;
    public static final int[] OVERLAP_TOP_ATTRS;
    public static final int[] CORNER_ATTRS;
    public static final int[] CONTENT_PADDING_ATTRS;
    public static final int[] COPLANAR_VIEW_ATTRS;
    public static final int[] SNACKBAR_ATTRS;
    public static final int[] MATERIAL_THEME_ATTRS;
    public static final int[] TEXT_APPEARANCE_MATERIAL_ATTRS;
    public static final int[] TEXT_INPUT_FOCUS_ATTRS;
    public static final int[] TEXT_INPUT_LAYOUT_ATTRS;
    public static final int[] MATERIAL_THEME_OVERLAY_ATTRS;
    /**
     * These instances share the one class and its single set of interface methods; the separate
     * names only record the role each plays for callers.
     */
    public static final AppHelpers AES_EAX_KEY_SERIALIZER;
    public static final AppHelpers AES_CTR_HMAC_SERIALIZER;
    public static final CaseFunction BYTE_ARRAY_CODEC;
    public static final AppHelpers COLOR_PARSER;
    public static final AppHelpers PROTO_PARAMETERS_PARSER;
    public static final CaseCallable TRIPLE_BYTE_CODEC_SEVEN;
    public static final AppHelpers JSON_SIGNALS_PARSER;
    public static final AppHelpers ARGB_COLOR_PARSER;
    public static final AppHelpers ACTIVITY_LIFECYCLE_HANDLER;
    public static final SignalWriter SIGNAL_SERIALIZER;
    public static final SignalReader SIGNAL_DESERIALIZER;
    public static final CaseCallable TRIPLE_BYTE_CODEC;
    public static final AppHelpers COOKIE_PROVIDER;
    public static final int[] AAC_CHANNEL_COUNTS;
    /**
     * Indexed by the value that getMpegFrameSize derives from its second argument; it has 19
     * entries, matching MPEG_BITRATES_LAYER3, so one bounds check against the bitrate table covers
     * both.
     */
    public static final int[] MPEG_FRAME_SIZES_44100;
    public static final int[] MPEG_BITRATES_LAYER3;
    /**
     * getMpegFrameSize accepts an index from 0 to 2 into this table and treats 44100 and 32000 as
     * special cases, with any other rate taking the default multiplier.
     */
    public static final int[] MPEG_SAMPLE_RATES;
    public static final int[] MPEG_LOW_SAMPLE_RATES;
    public static final int[] ADTS_CHANNEL_MAP;

    static {
        INSTANCE = new AppHelpers();
        CAM16_RGB_FROM_XYZ = new float[][]{{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
        CAM16_XYZ_FROM_RGB = new float[][]{{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};
        D65_WHITE_POINT = new float[]{95.047f, 100.0f, 108.883f};
        SRGB_TO_XYZ = new float[][]{{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};
        APP_BAR_LAYOUT_ATTRS = new int[]{android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, fb.album.photo.downloader.R.attr.elevation, fb.album.photo.downloader.R.attr.expanded, fb.album.photo.downloader.R.attr.liftOnScroll, fb.album.photo.downloader.R.attr.liftOnScrollColor, fb.album.photo.downloader.R.attr.liftOnScrollTargetViewId, fb.album.photo.downloader.R.attr.statusBarForeground};
        APP_BAR_LAYOUT_SCROLL_ATTRS = new int[]{fb.album.photo.downloader.R.attr.layout_scrollEffect, fb.album.photo.downloader.R.attr.layout_scrollFlags, fb.album.photo.downloader.R.attr.layout_scrollInterpolator};
        BOTTOM_SHEET_ATTRS = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, fb.album.photo.downloader.R.attr.backgroundTint, fb.album.photo.downloader.R.attr.behavior_draggable, fb.album.photo.downloader.R.attr.behavior_expandedOffset, fb.album.photo.downloader.R.attr.behavior_fitToContents, fb.album.photo.downloader.R.attr.behavior_halfExpandedRatio, fb.album.photo.downloader.R.attr.behavior_hideable, fb.album.photo.downloader.R.attr.behavior_peekHeight, fb.album.photo.downloader.R.attr.behavior_saveFlags, fb.album.photo.downloader.R.attr.behavior_significantVelocityThreshold, fb.album.photo.downloader.R.attr.behavior_skipCollapsed, fb.album.photo.downloader.R.attr.gestureInsetBottomIgnored, fb.album.photo.downloader.R.attr.marginLeftSystemWindowInsets, fb.album.photo.downloader.R.attr.marginRightSystemWindowInsets, fb.album.photo.downloader.R.attr.marginTopSystemWindowInsets, fb.album.photo.downloader.R.attr.paddingBottomSystemWindowInsets, fb.album.photo.downloader.R.attr.paddingLeftSystemWindowInsets, fb.album.photo.downloader.R.attr.paddingRightSystemWindowInsets, fb.album.photo.downloader.R.attr.paddingTopSystemWindowInsets, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.shouldRemoveExpandedCorners};
        CARD_VIEW_ATTRS = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, fb.album.photo.downloader.R.attr.cardBackgroundColor, fb.album.photo.downloader.R.attr.cardCornerRadius, fb.album.photo.downloader.R.attr.cardElevation, fb.album.photo.downloader.R.attr.cardMaxElevation, fb.album.photo.downloader.R.attr.cardPreventCornerOverlap, fb.album.photo.downloader.R.attr.cardUseCompatPadding, fb.album.photo.downloader.R.attr.contentPadding, fb.album.photo.downloader.R.attr.contentPaddingBottom, fb.album.photo.downloader.R.attr.contentPaddingLeft, fb.album.photo.downloader.R.attr.contentPaddingRight, fb.album.photo.downloader.R.attr.contentPaddingTop};
        CHIP_ATTRS = new int[]{android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, fb.album.photo.downloader.R.attr.checkedIcon, fb.album.photo.downloader.R.attr.checkedIconEnabled, fb.album.photo.downloader.R.attr.checkedIconTint, fb.album.photo.downloader.R.attr.checkedIconVisible, fb.album.photo.downloader.R.attr.chipBackgroundColor, fb.album.photo.downloader.R.attr.chipCornerRadius, fb.album.photo.downloader.R.attr.chipEndPadding, fb.album.photo.downloader.R.attr.chipIcon, fb.album.photo.downloader.R.attr.chipIconEnabled, fb.album.photo.downloader.R.attr.chipIconSize, fb.album.photo.downloader.R.attr.chipIconTint, fb.album.photo.downloader.R.attr.chipIconVisible, fb.album.photo.downloader.R.attr.chipMinHeight, fb.album.photo.downloader.R.attr.chipMinTouchTargetSize, fb.album.photo.downloader.R.attr.chipStartPadding, fb.album.photo.downloader.R.attr.chipStrokeColor, fb.album.photo.downloader.R.attr.chipStrokeWidth, fb.album.photo.downloader.R.attr.chipSurfaceColor, fb.album.photo.downloader.R.attr.closeIcon, fb.album.photo.downloader.R.attr.closeIconEnabled, fb.album.photo.downloader.R.attr.closeIconEndPadding, fb.album.photo.downloader.R.attr.closeIconSize, fb.album.photo.downloader.R.attr.closeIconStartPadding, fb.album.photo.downloader.R.attr.closeIconTint, fb.album.photo.downloader.R.attr.closeIconVisible, fb.album.photo.downloader.R.attr.ensureMinTouchTargetSize, fb.album.photo.downloader.R.attr.hideMotionSpec, fb.album.photo.downloader.R.attr.iconEndPadding, fb.album.photo.downloader.R.attr.iconStartPadding, fb.album.photo.downloader.R.attr.rippleColor, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.showMotionSpec, fb.album.photo.downloader.R.attr.textEndPadding, fb.album.photo.downloader.R.attr.textStartPadding};
        CLOCK_FACE_ATTRS = new int[]{fb.album.photo.downloader.R.attr.clockFaceBackgroundColor, fb.album.photo.downloader.R.attr.clockNumberTextColor};
        CLOCK_HAND_ATTRS = new int[]{fb.album.photo.downloader.R.attr.clockHandColor, fb.album.photo.downloader.R.attr.materialCircleRadius, fb.album.photo.downloader.R.attr.selectorSize};
        EXTENDED_FAB_BEHAVIOR_ATTRS = new int[]{fb.album.photo.downloader.R.attr.behavior_autoHide, fb.album.photo.downloader.R.attr.behavior_autoShrink};
        FAB_ATTRS = new int[]{android.R.attr.enabled, fb.album.photo.downloader.R.attr.backgroundTint, fb.album.photo.downloader.R.attr.backgroundTintMode, fb.album.photo.downloader.R.attr.borderWidth, fb.album.photo.downloader.R.attr.elevation, fb.album.photo.downloader.R.attr.ensureMinTouchTargetSize, fb.album.photo.downloader.R.attr.fabCustomSize, fb.album.photo.downloader.R.attr.fabSize, fb.album.photo.downloader.R.attr.hideMotionSpec, fb.album.photo.downloader.R.attr.hoveredFocusedTranslationZ, fb.album.photo.downloader.R.attr.maxImageSize, fb.album.photo.downloader.R.attr.pressedTranslationZ, fb.album.photo.downloader.R.attr.rippleColor, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.showMotionSpec, fb.album.photo.downloader.R.attr.useCompatPadding};
        FAB_BEHAVIOR_ATTRS = new int[]{fb.album.photo.downloader.R.attr.behavior_autoHide};
        FOREGROUND_ATTRS = new int[]{android.R.attr.foreground, android.R.attr.foregroundGravity, fb.album.photo.downloader.R.attr.foregroundInsidePadding};
        AUTO_COMPLETE_ATTRS = new int[]{android.R.attr.inputType, android.R.attr.popupElevation, fb.album.photo.downloader.R.attr.simpleItemLayout, fb.album.photo.downloader.R.attr.simpleItemSelectedColor, fb.album.photo.downloader.R.attr.simpleItemSelectedRippleColor, fb.album.photo.downloader.R.attr.simpleItems};
        MATERIAL_BUTTON_ATTRS = new int[]{android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, fb.album.photo.downloader.R.attr.backgroundTint, fb.album.photo.downloader.R.attr.backgroundTintMode, fb.album.photo.downloader.R.attr.cornerRadius, fb.album.photo.downloader.R.attr.elevation, fb.album.photo.downloader.R.attr.icon, fb.album.photo.downloader.R.attr.iconGravity, fb.album.photo.downloader.R.attr.iconPadding, fb.album.photo.downloader.R.attr.iconSize, fb.album.photo.downloader.R.attr.iconTint, fb.album.photo.downloader.R.attr.iconTintMode, fb.album.photo.downloader.R.attr.rippleColor, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.strokeColor, fb.album.photo.downloader.R.attr.strokeWidth, fb.album.photo.downloader.R.attr.toggleCheckedStateOnClick};
        BUTTON_TOGGLE_GROUP_ATTRS = new int[]{android.R.attr.enabled, fb.album.photo.downloader.R.attr.checkedButton, fb.album.photo.downloader.R.attr.selectionRequired, fb.album.photo.downloader.R.attr.singleSelection};
        CALENDAR_ATTRS = new int[]{android.R.attr.windowFullscreen, fb.album.photo.downloader.R.attr.dayInvalidStyle, fb.album.photo.downloader.R.attr.daySelectedStyle, fb.album.photo.downloader.R.attr.dayStyle, fb.album.photo.downloader.R.attr.dayTodayStyle, fb.album.photo.downloader.R.attr.nestedScrollable, fb.album.photo.downloader.R.attr.rangeFillColor, fb.album.photo.downloader.R.attr.yearSelectedStyle, fb.album.photo.downloader.R.attr.yearStyle, fb.album.photo.downloader.R.attr.yearTodayStyle};
        NAVIGATION_ITEM_ATTRS = new int[]{android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, fb.album.photo.downloader.R.attr.itemFillColor, fb.album.photo.downloader.R.attr.itemShapeAppearance, fb.album.photo.downloader.R.attr.itemShapeAppearanceOverlay, fb.album.photo.downloader.R.attr.itemStrokeColor, fb.album.photo.downloader.R.attr.itemStrokeWidth, fb.album.photo.downloader.R.attr.itemTextColor};
        MATERIAL_CARD_ATTRS = new int[]{android.R.attr.checkable, fb.album.photo.downloader.R.attr.cardForegroundColor, fb.album.photo.downloader.R.attr.checkedIcon, fb.album.photo.downloader.R.attr.checkedIconGravity, fb.album.photo.downloader.R.attr.checkedIconMargin, fb.album.photo.downloader.R.attr.checkedIconSize, fb.album.photo.downloader.R.attr.checkedIconTint, fb.album.photo.downloader.R.attr.rippleColor, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.state_dragged, fb.album.photo.downloader.R.attr.strokeColor, fb.album.photo.downloader.R.attr.strokeWidth};
        CHECKBOX_ATTRS = new int[]{android.R.attr.button, fb.album.photo.downloader.R.attr.buttonCompat, fb.album.photo.downloader.R.attr.buttonIcon, fb.album.photo.downloader.R.attr.buttonIconTint, fb.album.photo.downloader.R.attr.buttonIconTintMode, fb.album.photo.downloader.R.attr.buttonTint, fb.album.photo.downloader.R.attr.centerIfNoTextEnabled, fb.album.photo.downloader.R.attr.checkedState, fb.album.photo.downloader.R.attr.errorAccessibilityLabel, fb.album.photo.downloader.R.attr.errorShown, fb.album.photo.downloader.R.attr.useMaterialThemeColors};
        CHECKABLE_TINT_ATTRS = new int[]{fb.album.photo.downloader.R.attr.buttonTint, fb.album.photo.downloader.R.attr.useMaterialThemeColors};
        SHAPE_ATTRS = new int[]{fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay};
        TEXT_APPEARANCE_LINE_HEIGHT_ATTRS = new int[]{android.R.attr.letterSpacing, android.R.attr.lineHeight, fb.album.photo.downloader.R.attr.lineHeight};
        TEXT_APPEARANCE_ATTRS = new int[]{android.R.attr.textAppearance, android.R.attr.lineHeight, fb.album.photo.downloader.R.attr.lineHeight};
        TOOLBAR_ATTRS = new int[]{fb.album.photo.downloader.R.attr.logoAdjustViewBounds, fb.album.photo.downloader.R.attr.logoScaleType, fb.album.photo.downloader.R.attr.navigationIconTint, fb.album.photo.downloader.R.attr.subtitleCentered, fb.album.photo.downloader.R.attr.titleCentered};
        CIRCLE_RADIUS_ATTRS = new int[]{fb.album.photo.downloader.R.attr.materialCircleRadius};
        OVERLAP_TOP_ATTRS = new int[]{fb.album.photo.downloader.R.attr.behavior_overlapTop};
        CORNER_ATTRS = new int[]{fb.album.photo.downloader.R.attr.cornerFamily, fb.album.photo.downloader.R.attr.cornerFamilyBottomLeft, fb.album.photo.downloader.R.attr.cornerFamilyBottomRight, fb.album.photo.downloader.R.attr.cornerFamilyTopLeft, fb.album.photo.downloader.R.attr.cornerFamilyTopRight, fb.album.photo.downloader.R.attr.cornerSize, fb.album.photo.downloader.R.attr.cornerSizeBottomLeft, fb.album.photo.downloader.R.attr.cornerSizeBottomRight, fb.album.photo.downloader.R.attr.cornerSizeTopLeft, fb.album.photo.downloader.R.attr.cornerSizeTopRight};
        CONTENT_PADDING_ATTRS = new int[]{fb.album.photo.downloader.R.attr.contentPadding, fb.album.photo.downloader.R.attr.contentPaddingBottom, fb.album.photo.downloader.R.attr.contentPaddingEnd, fb.album.photo.downloader.R.attr.contentPaddingLeft, fb.album.photo.downloader.R.attr.contentPaddingRight, fb.album.photo.downloader.R.attr.contentPaddingStart, fb.album.photo.downloader.R.attr.contentPaddingTop, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.strokeColor, fb.album.photo.downloader.R.attr.strokeWidth};
        COPLANAR_VIEW_ATTRS = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, fb.album.photo.downloader.R.attr.backgroundTint, fb.album.photo.downloader.R.attr.behavior_draggable, fb.album.photo.downloader.R.attr.coplanarSiblingViewId, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay};
        SNACKBAR_ATTRS = new int[]{android.R.attr.maxWidth, fb.album.photo.downloader.R.attr.actionTextColorAlpha, fb.album.photo.downloader.R.attr.animationMode, fb.album.photo.downloader.R.attr.backgroundOverlayColorAlpha, fb.album.photo.downloader.R.attr.backgroundTint, fb.album.photo.downloader.R.attr.backgroundTintMode, fb.album.photo.downloader.R.attr.elevation, fb.album.photo.downloader.R.attr.maxActionInlineWidth, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay};
        MATERIAL_THEME_ATTRS = new int[]{fb.album.photo.downloader.R.attr.useMaterialThemeColors};
        TEXT_APPEARANCE_MATERIAL_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, fb.album.photo.downloader.R.attr.fontFamily, fb.album.photo.downloader.R.attr.fontVariationSettings, fb.album.photo.downloader.R.attr.textAllCaps, fb.album.photo.downloader.R.attr.textLocale};
        TEXT_INPUT_FOCUS_ATTRS = new int[]{fb.album.photo.downloader.R.attr.textInputLayoutFocusedRectEnabled};
        TEXT_INPUT_LAYOUT_ATTRS = new int[]{android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, fb.album.photo.downloader.R.attr.boxBackgroundColor, fb.album.photo.downloader.R.attr.boxBackgroundMode, fb.album.photo.downloader.R.attr.boxCollapsedPaddingTop, fb.album.photo.downloader.R.attr.boxCornerRadiusBottomEnd, fb.album.photo.downloader.R.attr.boxCornerRadiusBottomStart, fb.album.photo.downloader.R.attr.boxCornerRadiusTopEnd, fb.album.photo.downloader.R.attr.boxCornerRadiusTopStart, fb.album.photo.downloader.R.attr.boxStrokeColor, fb.album.photo.downloader.R.attr.boxStrokeErrorColor, fb.album.photo.downloader.R.attr.boxStrokeWidth, fb.album.photo.downloader.R.attr.boxStrokeWidthFocused, fb.album.photo.downloader.R.attr.counterEnabled, fb.album.photo.downloader.R.attr.counterMaxLength, fb.album.photo.downloader.R.attr.counterOverflowTextAppearance, fb.album.photo.downloader.R.attr.counterOverflowTextColor, fb.album.photo.downloader.R.attr.counterTextAppearance, fb.album.photo.downloader.R.attr.counterTextColor, fb.album.photo.downloader.R.attr.endIconCheckable, fb.album.photo.downloader.R.attr.endIconContentDescription, fb.album.photo.downloader.R.attr.endIconDrawable, fb.album.photo.downloader.R.attr.endIconMinSize, fb.album.photo.downloader.R.attr.endIconMode, fb.album.photo.downloader.R.attr.endIconScaleType, fb.album.photo.downloader.R.attr.endIconTint, fb.album.photo.downloader.R.attr.endIconTintMode, fb.album.photo.downloader.R.attr.errorAccessibilityLiveRegion, fb.album.photo.downloader.R.attr.errorContentDescription, fb.album.photo.downloader.R.attr.errorEnabled, fb.album.photo.downloader.R.attr.errorIconDrawable, fb.album.photo.downloader.R.attr.errorIconTint, fb.album.photo.downloader.R.attr.errorIconTintMode, fb.album.photo.downloader.R.attr.errorTextAppearance, fb.album.photo.downloader.R.attr.errorTextColor, fb.album.photo.downloader.R.attr.expandedHintEnabled, fb.album.photo.downloader.R.attr.helperText, fb.album.photo.downloader.R.attr.helperTextEnabled, fb.album.photo.downloader.R.attr.helperTextTextAppearance, fb.album.photo.downloader.R.attr.helperTextTextColor, fb.album.photo.downloader.R.attr.hintAnimationEnabled, fb.album.photo.downloader.R.attr.hintEnabled, fb.album.photo.downloader.R.attr.hintTextAppearance, fb.album.photo.downloader.R.attr.hintTextColor, fb.album.photo.downloader.R.attr.passwordToggleContentDescription, fb.album.photo.downloader.R.attr.passwordToggleDrawable, fb.album.photo.downloader.R.attr.passwordToggleEnabled, fb.album.photo.downloader.R.attr.passwordToggleTint, fb.album.photo.downloader.R.attr.passwordToggleTintMode, fb.album.photo.downloader.R.attr.placeholderText, fb.album.photo.downloader.R.attr.placeholderTextAppearance, fb.album.photo.downloader.R.attr.placeholderTextColor, fb.album.photo.downloader.R.attr.prefixText, fb.album.photo.downloader.R.attr.prefixTextAppearance, fb.album.photo.downloader.R.attr.prefixTextColor, fb.album.photo.downloader.R.attr.shapeAppearance, fb.album.photo.downloader.R.attr.shapeAppearanceOverlay, fb.album.photo.downloader.R.attr.startIconCheckable, fb.album.photo.downloader.R.attr.startIconContentDescription, fb.album.photo.downloader.R.attr.startIconDrawable, fb.album.photo.downloader.R.attr.startIconMinSize, fb.album.photo.downloader.R.attr.startIconScaleType, fb.album.photo.downloader.R.attr.startIconTint, fb.album.photo.downloader.R.attr.startIconTintMode, fb.album.photo.downloader.R.attr.suffixText, fb.album.photo.downloader.R.attr.suffixTextAppearance, fb.album.photo.downloader.R.attr.suffixTextColor};
        MATERIAL_THEME_OVERLAY_ATTRS = new int[]{android.R.attr.textAppearance, fb.album.photo.downloader.R.attr.enforceMaterialTheme, fb.album.photo.downloader.R.attr.enforceTextAppearance};
        AES_EAX_KEY_SERIALIZER = new AppHelpers();
        AES_CTR_HMAC_SERIALIZER = new AppHelpers();
        BYTE_ARRAY_CODEC = new CaseFunction(2);
        TRIPLE_BYTE_CODEC = new CaseCallable(3);
        COLOR_PARSER = new AppHelpers();
        TRIPLE_BYTE_CODEC_SEVEN = new CaseCallable(7);
        PROTO_PARAMETERS_PARSER = new AppHelpers();
        JSON_SIGNALS_PARSER = new AppHelpers();
        ARGB_COLOR_PARSER = new AppHelpers();
        ACTIVITY_LIFECYCLE_HANDLER = new AppHelpers();
        SIGNAL_SERIALIZER = new SignalWriter();
        SIGNAL_DESERIALIZER = new SignalReader();
        COOKIE_PROVIDER = new AppHelpers();
        AAC_CHANNEL_COUNTS = new int[]{1, 2, 3, 6};
        MPEG_SAMPLE_RATES = new int[]{48000, 44100, 32000};
        MPEG_LOW_SAMPLE_RATES = new int[]{24000, 22050, 16000};
        ADTS_CHANNEL_MAP = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
        MPEG_BITRATES_LAYER3 = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
        MPEG_FRAME_SIZES_44100 = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    }

    /**
     * Turns a lightness value on a 0 to 100 scale into a neutral gray ARGB color, because the X
     * and Z terms are derived from the same fy as Y, which amounts to taking a and b as zero.
     */
    public static int labToArgb(float L) {
        // Inputs below 1 or above 99 skip the conversion and snap to pure black or white, so the
        // result is defined for any float, NaN included, which fails every comparison and takes
        // the final branch.
        if (L < 1.0f) {
            return Color.BLACK;
        } else if (L > 99.0f) {
            return Color.WHITE;
        } else {
            // fy is the Lab f value for Y; for L = 50 it is 66 / 116 = 0.5690, and its cube is
            // 0.18419.
            float fy = (L + 16.0f) / 116.0f;
            float fxz = fy * fy * fy;
            // Above L = 8 the cube is used; at or below it the linear segment L / 903.2963
            // applies, so L = 4 gives 0.004428 instead of a cube near 0.0051.
            float Y = (L > 8.0f) ? fxz : (L / 903.2963f);
            fxz = fy * fy * fy;
            // X and Z apply the same cube-or-linear choice, tested on the cube itself; since fy *
            // 116 - 16 equals L, the linear case again yields L / 903.2963, so all three channels
            // share one ratio.
            boolean useCube = fxz > 0.008856452f;
            float X = useCube ? fxz : (fy * 116.0f - 16.0f) / 903.2963f;
            float Z = useCube ? fxz : (fy * 116.0f - 16.0f) / 903.2963f;
            float[] d65 = D65_WHITE_POINT;
            // For L = 50 this gives roughly x = 17.506, y = 18.419 and z = 20.055 before
            // ColorConversions builds the ARGB value.
            float x = X * d65[0];
            float y = Y * d65[1];
            float z = Z * d65[2];
            return ColorConversions.xyzToArgb(x, y, z);
        }
    }

    /**
     * Converts one 0 to 255 sRGB channel to linear light on a 0 to 100 scale; for example, 255
     * gives 100 and 10 gives about 0.3035. Inputs outside 0 to 255 are not clamped.
     */
    public static float rgbChannelToLinear(int c) {
        float n = c / 255.0f;
        float a;
        // Dark values up to 0.04045 use the straight linear segment; brighter values use the 2.4
        // power curve, so both pieces meet at the threshold.
        if (n <= 0.04045f) {
            a = n / 12.92f;
        } else {
            a = (float) Math.pow((n + 0.055f) / 1.055f, 2.4000000953674316d);
        }
        return a * 100.0f;
    }

    /**
     * Relative luminance Y for Lab lightness 50: (66 / 116)^3 is about 0.18419, so the result is
     * about 18.42. The float constant is widened to double before the division.
     */
    public static float getMidGrayY() {
        return ((float) Math.pow((50.0f + 16.0d) / 116.0d, 3.0d)) * 100.0f;
    }

    /**
     * Maps 0 through 6 to 1 through 7 and every other value, negatives included, to 0.
     */
    public static int toOneBasedIndex7(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as toOneBasedIndex7 but over 0 through 8, returning 1 through 9, and 0 for
     * anything else.
     */
    public static int toOneBasedIndex9(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Returns d after trying to make it an existing directory; the results of delete and mkdirs
     * are not checked, so callers that need the directory must test it themselves.
     */
    public static File ensureDir(File d, boolean deleteFile) {
        // Only when deleteFile is set is a regular file occupying the path removed, so that mkdirs
        // can create a directory there; with the flag off, such a file stays in place and mkdirs
        // cannot replace it.
        if (deleteFile && d.exists() && !d.isDirectory()) {
            d.delete();
        }

        // mkdirs also creates missing parents, so a deep path can be prepared in one call.
        if (!d.exists()) {
            d.mkdirs();
        }

        return d;
    }

    /**
     * Computes a 16-byte Poly1305 tag over data with a 32-byte key, where bytes 0 to 15 give the
     * clamped multiplier r and bytes 16 to 31 give the added value s. Arithmetic runs modulo 2^130
     * - 5 on five 26-bit limbs held in longs, so products fit in 64 bits. A key shorter than 32
     * bytes throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] poly1305Mac(byte[] key, byte[] data) {
        // Clamp 'r' from the first half of the key into five 26-bit limbs
        long r0 = readLittleEndianUInt32(key, 0) >> 0 & 0x03FFFFFFL;
        // Each overlapping 32-bit read starts at byte 3k and shifts right by 2k, so limb k begins
        // at bit 26k: byte 3 is bit 24, plus 2 is bit 26. The second mask clears the bits that
        // clamping requires to be zero in r.
        long r1 = readLittleEndianUInt32(key, 3) >> 2 & 0x03FFFFFFL & 0x03FFFF03L;
        long r2 = readLittleEndianUInt32(key, 6) >> 4 & 0x03FFFFFFL & 0x03FFC0FFL;
        long r3 = readLittleEndianUInt32(key, 9) >> 6 & 0x03FFFFFFL & 0x03F03FFFL;
        long r4 = readLittleEndianUInt32(key, 12) >> 8 & 0x03FFFFFFL & 0x000FFFFFL;
        // Initialize internal state
        long h0 = 0L;
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        // Process message in 16-byte chunks
        byte[] buffer = new byte[17];
        int bytesRemaining = data.length;
        int inputOffset = 0;
        // With empty data the loop never runs, h stays zero, and the tag equals s from the second
        // half of the key.
        while (bytesRemaining > 0) {
            // Determine the size of the current block to process
            int blockSize = Math.min(16, bytesRemaining);
            System.arraycopy(data, inputOffset, buffer, 0, blockSize);
            buffer[blockSize] = 1; // Append a 1-byte right after the block
            if (blockSize != 16) { // Pad the block with zeros if it's less than 16 bytes
                Arrays.fill(buffer, blockSize + 1, 17, (byte) 0);
            }
            // Precompute some values used in the modular multiplication
            long s1 = r1 * 5L;
            long s2 = r2 * 5L;
            long s3 = r3 * 5L;
            long s4 = r4 * 5L;
            // Split the block into 26-bit limbs
            long n0 = readLittleEndianUInt32(buffer, 0) >> 0 & 0x03FFFFFFL;
            long n1 = readLittleEndianUInt32(buffer, 3) >> 2 & 0x03FFFFFFL;
            long n2 = readLittleEndianUInt32(buffer, 6) >> 4 & 0x03FFFFFFL;
            long n3 = readLittleEndianUInt32(buffer, 9) >> 6 & 0x03FFFFFFL;
            long n4 = readLittleEndianUInt32(buffer, 12) >> 8 & 0x03FFFFFFL;
            // The 17th byte is 1 for full blocks and 0 for padded ones
            n4 |= ((long) buffer[16]) << 24;
            // Add the block to the accumulator, then multiply by 'r' modulo 2^130 - 5
            long d0 = h0 + n0;
            long d1 = h1 + n1;
            long d2 = h2 + n2;
            long d3 = h3 + n3;
            long d4 = h4 + n4;
            // Schoolbook multiplication of the sum d by r: each productK gathers every limb pair
            // whose bit positions add up to 26K, using sJ for pairs that would overflow past limb
            // 4. Each productK also takes the carry out of the previous one.
            long product0 = d0 * r0 + d1 * s4 + d2 * s3 + d3 * s2 + d4 * s1;
            long product1 = d0 * r1 + d1 * r0 + d2 * s4 + d3 * s3 + d4 * s2 + (product0 >> 26);
            long product2 = d0 * r2 + d1 * r1 + d2 * r0 + d3 * s4 + d4 * s3 + (product1 >> 26);
            long product3 = d0 * r3 + d1 * r2 + d2 * r1 + d3 * r0 + d4 * s4 + (product2 >> 26);
            long product4 = d0 * r4 + d1 * r3 + d2 * r2 + d3 * r1 + d4 * r0 + (product3 >> 26);
            // The carry out of limb 4 counts multiples of 2^130, so it is multiplied by 5 and
            // added to limb 0; only a small carry into h1 is left, which the next round or the
            // final carry absorbs.
            long carried0 = (product4 >> 26) * 5L + (product0 & 0x03FFFFFFL);
            // Update the internal state with the partially carried result
            h0 = carried0 & 0x03FFFFFFL;
            h1 = (product1 & 0x03FFFFFFL) + (carried0 >> 26);
            h2 = product2 & 0x03FFFFFFL;
            h3 = product3 & 0x03FFFFFFL;
            h4 = product4 & 0x03FFFFFFL;
            // Move to the next block
            inputOffset += 16;
            bytesRemaining -= 16;
        }

        // Fully carry the accumulator
        long carry2 = h2 + (h1 >> 26);
        long a2 = carry2 & 0x3ffffff;
        long carry3 = h3 + (carry2 >> 26);
        long a3 = carry3 & 0x3ffffff;
        long carry4 = h4 + (carry3 >> 26);
        long a4 = carry4 & 0x3ffffff;
        // As in the loop, anything carried past limb 4 is worth 5 per unit and goes back into limb
        // 0; its own small carry lands in a1.
        long carry0 = (carry4 >> 26) * 5L + h0;
        long a0 = carry0 & 0x3ffffff;
        long a1 = (h1 & 0x3ffffff) + (carry0 >> 26);

        // Compute final value a - (2 ^ 130 - 5)
        long c0 = a0 + 5L;
        long c1 = a1 + (c0 >> 26);
        long c2 = (c1 >> 26) + a2;
        long c3 = a3 + (c2 >> 26);
        // -67108864 is -2^26 in limb 4, which is -2^130 overall, so with the earlier +5 the c
        // limbs hold a - (2^130 - 5).
        long c4 = a4 + (c3 >> 26) + -67108864L;

        // Use row 'a' if the subtraction went negative, otherwise use row 'c'
        long keepA = c4 >> 63;
        long keepC = ~keepA;
        long limb1 = a1 & keepA | c1 & 0x3ffffff & keepC;
        long limb2 = a2 & keepA | c2 & 0x3ffffff & keepC;
        long limb3 = a3 & keepA | c3 & 0x3ffffff & keepC;

        // Recombine into 32-bit words and add 's' from the second half of the key
        long word0 = readLittleEndianUInt32(key, 16) + ((a0 & keepA | c0 & 0x3ffffff & keepC | limb1 << 26) & 0xffffffffL);
        long word1 = readLittleEndianUInt32(key, 20) + ((limb1 >> 6 | limb2 << 20) & 0xffffffffL);
        long word2 = readLittleEndianUInt32(key, 24) + ((limb2 >> 12 | limb3 << 14) & 0xffffffffL);
        long word3 = readLittleEndianUInt32(key, 28) + ((limb3 >> 18 | (a4 & keepA | c4 & keepC) << 8) & 0xffffffffL);

        // Compute the final 16-byte MAC
        byte[] mac = new byte[16];
        writeLittleEndianUInt32(mac, word0 & 0xffffffffL, 0);
        // Carries move upward from word to word as the tag is written; the carry out of the last
        // word is dropped, which makes the tag (h + s) mod 2^128.
        long accumulator = word1 + (word0 >> 32);
        writeLittleEndianUInt32(mac, accumulator & 0xffffffffL, 4);
        long accumulator2 = word2 + (accumulator >> 32);
        writeLittleEndianUInt32(mac, accumulator2 & 0xffffffffL, 8);
        writeLittleEndianUInt32(mac, word3 + (accumulator2 >> 32) & 0xffffffffL, 12);
        return mac;
    }

    /**
     * Reads four bytes, least significant first; for example 01 02 03 04 gives 0x04030201. The
     * final mask keeps values with the top bit set, such as a last byte of 0x80, positive in the
     * long result.
     */
    public static long readLittleEndianUInt32(byte[] buf, int startPos) {
        int b0 = buf[startPos] & 0xFF;
        int b1 = buf[startPos + 1] & 0xFF;
        int b2 = buf[startPos + 2] & 0xFF;
        int b3 = buf[startPos + 3] & 0xFF;
        int val = (b1 << 8) | b0 | (b2 << 16) | (b3 << 24);
        return val & 0xFFFFFFFFL;
    }

    /**
     * Writes the low 32 bits of value as four bytes, least significant first, starting at
     * startPos; any higher bits are ignored.
     */
    public static void writeLittleEndianUInt32(byte[] buf, long value, int startPos) {
        for (int i = 0; i < 4; ++i) {
            buf[startPos + i] = (byte) (value & 0xff);
            value >>= 8;
        }
    }

    /**
     * Returns null unless both names are non-empty; otherwise it creates root/subDir, with any
     * missing parents, as a side effect and returns the file path inside it, without creating the
     * file itself.
     */
    public static File resolveFile(String subDir, String fileName, File root) {
        if (!TextUtils.isEmpty(subDir) && !TextUtils.isEmpty(fileName)) {
            File dir = ensureSubdirectory(subDir, root);
            return new File(dir, fileName);
        }

        return null;
    }

    /**
     * Returns null for an empty or null subDir. It passes false to ensureDir, so a regular file
     * already at root/subDir is left in place and the returned path is not a directory.
     */
    public static File ensureSubdirectory(String subDir, File root) {
        if (TextUtils.isEmpty(subDir)) {
            return null;
        } else {
            File file = new File(root, subDir);
            ensureDir(file, false);
            return file;
        }
    }

    /**
     * Returns true for a path that does not exist. Otherwise it deletes the children depth-first,
     * because a non-empty directory cannot be deleted, and returns true only when every child and
     * the path itself were removed.
     */
    public static boolean deleteRecursively(File pathFile) {
        if (!pathFile.exists()) {
            return true;
        } else {
            // listFiles returns null for a regular file or when the directory cannot be listed;
            // then only the path itself is deleted.
            File[] files = pathFile.listFiles();
            boolean hasDeletedAllChilds = true;
            if (files != null) {
                for (File file : files) {
                    // A null entry counts as a failure, but the loop keeps going so the remaining
                    // children are still tried.
                    if (file == null || !deleteRecursively(file)) {
                        hasDeletedAllChilds = false;
                    }
                }
            }

            // delete runs first in this expression, so the path is always attempted even when a
            // child failed; with children left behind, that delete fails on a non-empty directory
            // and the result is false either way.
            return pathFile.delete() && hasDeletedAllChilds;
        }
    }

    /**
     * Replaces the whole file with bytes, since the stream opens without append, and returns false
     * on any IOException, including failure to open the file.
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (IOException ioException) {
            return false;
        } finally {
            // Runs after the return value is chosen; fos is still null when the constructor threw,
            // which closeQuietly is handed as is.
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, so callers catching either
     * type must pick this one.
     */
    public static void requireNonNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns -1 when samplingRateIndex is outside 0 to 2, the code is negative, or code >> 1
     * passes the end of the 19-entry tables. For example, index 1 (44100) with code 5 uses entry
     * 2: (104 + 1) * 2 = 210, while index 0 (48000) with code 4 gives 4 * 48 = 192 and index 2
     * (32000) gives 6 * 48 = 288.
     */
    public static int getMpegFrameSize(int samplingRateIndex, int paddedSampleSizeCode) {
        if (samplingRateIndex >= 0 && samplingRateIndex < MPEG_SAMPLE_RATES.length && paddedSampleSizeCode >= 0) {
            int frameSize = paddedSampleSizeCode >> 1;
            if (frameSize < MPEG_BITRATES_LAYER3.length) {
                int sampleRateHz = MPEG_SAMPLE_RATES[samplingRateIndex];
                // Only the 44100 branch uses the low bit of the code, adding one unit before
                // doubling; the other rates use the bitrate alone, so codes 4 and 5 give the same
                // result there.
                if (sampleRateHz == 44100) {
                    return (MPEG_FRAME_SIZES_44100[frameSize] + (paddedSampleSizeCode & 0x01)) * 2;
                } else {
                    int i = MPEG_BITRATES_LAYER3[frameSize];
                    return sampleRateHz == 32000 ? 6 * i : 4 * i;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Attaches a TaggedCallback built from tag to the future, to run on AdExecutors.DEFAULT once
     * the future completes; the call returns at once and does not wait for the task.
     */
    public static void enqueueWork(AdFuture task, String tag) {
        FutureUtils.addCallback(task, new TaggedCallback(tag, 5), AdExecutors.DEFAULT);
    }

    /**
     * Compares byteCount bytes starting at the two offsets and stops at the first difference. A
     * byteCount of zero or less returns true without reading either array; offsets are not
     * bounds-checked here, so a range past either end throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] receiver, int receiverOffset, byte[] other, int otherOffset, int byteCount) {
        NullChecks.checkParameter(receiver, "a");
        NullChecks.checkParameter(other, "b");
        int next = 0;
        if (byteCount <= 0) return true;
        do {
            int i = next;
            next++;
            if (receiver[i + receiverOffset] != other[i + otherOffset])
                return false;
        } while (next < byteCount);
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values sets the sign bit if either is negative, and comparing size -
        // offset with byteCount avoids the overflow that offset + byteCount could hit; for
        // example, size 10, offset 4 and byteCount 7 fail because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Disposes the given object, which must be a DisposableResource, or the cast throws
     * ClassCastException.
     */
    @Override
    public void disposeObject(Object input) {
        DisposableResource tracker = (DisposableResource) input;
        tracker.dispose();
    }

    /**
     * Reads three or four numbers, bare or wrapped in an array, and packs them into an ARGB int,
     * with alpha defaulting to 1.0 before scaling.
     */
    @Override
    public Object readColor(JsonTokenReader reader, /* unused */ float zoom) throws JsonReadException {
        // When the next token is kind 1, the numbers are taken to sit inside an array; the flag is
        // kept so the same array is closed after the values are read.
        boolean isArray = reader.peekToken() == 1;

        if (isArray) {
            reader.beginArray(); // value list start
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = 1.0;
        // A fourth number is read as alpha only when the next token is kind 7; otherwise the
        // default stays.
        if (reader.peekToken() == 7) {
            a = reader.nextDouble();
        }

        if (isArray) {
            reader.endArray(); // value list end
        }

        // If all three color values are at most 1 they are treated as fractions and scaled to 0 to
        // 255, and alpha is scaled too when it is at most 1; [1, 0.5, 0] becomes red 255, green
        // 127 and blue 0 with alpha 255. With any color above 1, such as [128, 64, 0], nothing is
        // scaled and the default alpha of 1.0 passes through as 1.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255.0;
            g *= 255.0;
            b *= 255.0;
            if (a <= 1.0) {
                a *= 255.0;
            }
        }

        // The int casts truncate, so 127.5 becomes 127.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    @Override
    public void noOp() {
    }

    /**
     * Returns the value held by the shared feature flag each time it is called, so later changes
     * to the flag are seen by later calls.
     */
    @Override
    public Object createPrimitiveSet() {
        return FeatureFlags.INSTANCE.get().value();
    }

    /**
     * Hands back the container's instance as is, adding nothing of its own.
     */
    @Override
    public Object extractValue(Container container) {
        return container.getInstance();
    }

    /**
     * Rebuilds an AES-EAX key from a serialized key record: checks the type URL, parses the
     * protobuf, rejects versions other than 0, then builds parameters and the key, carrying the
     * record's output-prefix variant and id requirement.
     */
    @Override
    public CryptoKey parseParameters(SerializedForm serialization) throws GeneralSecurityException {
        KeyRecord keyRecord = (KeyRecord) serialization;
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so
        // callers catching only the checked exception will not see it.
        if (!keyRecord.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        }
        try {
            EaxKeyMessage keyMessage = EaxKeyMessage.parseFrom(keyRecord.value, ProtoExtensions.EMPTY);
            if (keyMessage.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            EaxCipherParametersBuilder parametersBuilder = new EaxCipherParametersBuilder();
            // The key size comes from the length of the stored key bytes, not from a separate
            // field, and the tag size is fixed at 16 bytes whatever the record holds.
            parametersBuilder.setKeySizeBytes(keyMessage.getKeyValue().size());
            parametersBuilder.setIvSizeBytes(keyMessage.getParams().getIvSize());
            parametersBuilder.tagSizeBytes = 16;
            parametersBuilder.variant = EaxCipherSerialization.toVariant(keyRecord.outputPrefixType);
            EaxCipherParameters parameters = parametersBuilder.build();
            EaxCipherKeyBuilder keyBuilder = new EaxCipherKeyBuilder();
            keyBuilder.parameters = parameters;
            // The key bytes are copied out of the protobuf into a KeyBytes value before the key is
            // built.
            keyBuilder.keyBytes = KeyBytes.copyOf(keyMessage.getKeyValue().toByteArray());
            keyBuilder.idRequirement = keyRecord.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException parseException) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    /**
     * Builds AES-CTR-HMAC parameters, not a key, from a parameters record: checks the template's
     * type URL, parses its key format, and copies the AES key and IV sizes, the HMAC key and tag
     * sizes, the hash type and the output-prefix variant into the builder.
     */
    @Override
    public CryptoParameters parseAesCtrHmacParameters(SerializedForm serialization) throws GeneralSecurityException {
        ParametersRecord parametersRecord = (ParametersRecord) serialization;
        // As with the EAX parser, a wrong type URL throws IllegalArgumentException, with the
        // offending URL appended to the message.
        if (!parametersRecord.template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: "
                    .concat(String.valueOf(parametersRecord.template.getTypeUrl())));
        }
        CtrHmacKeyFormatMessage format;
        try {
            format = CtrHmacKeyFormatMessage.parseFrom(parametersRecord.template.getValue(), ProtoExtensions.EMPTY);
        } catch (InvalidProtocolBufferException parseException) {
            // Unlike the EAX parser, this failure keeps the parse exception as its cause.
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadParameters failed: ", parseException);
        }
        CtrHmacParametersBuilder builder = new CtrHmacParametersBuilder((ConstructorMarker) null);
        builder.setAesKeySizeBytes(format.getAesCtrFormat().getKeySize());
        builder.setHmacKeySizeBytes(format.getHmacFormat().getKeySize());
        builder.setIvSizeBytes(format.getAesCtrFormat().getParams().getIvSize());
        builder.setTagSizeBytes(format.getHmacFormat().getParams().getTagSize());
        builder.hashType = CtrHmacSerialization.toHashType(format.getHmacFormat().getParams().getHash());
        builder.variant = CtrHmacSerialization.toVariant(parametersRecord.template.getOutputPrefixType());
        return builder.build();
    }

    /**
     * Checks url for null and then always returns the shared empty list, so no cookies are ever
     * sent.
     */
    @Override
    public List getCookieList(RequestUrl url) {
        NullChecks.checkParameter(url, "url");
        return EmptyItemList.INSTANCE;
    }

    /**
     * Checks url for null and ignores the list, so cookies from responses are not stored; together
     * with getCookieList this keeps every request cookie-free.
     */
    @Override
    public void setCookies(RequestUrl url, /* unused */ List list) {
        NullChecks.checkParameter(url, "url");
    }


    /**
     * Logs the signals object pretty-printed with two-space indentation and returns the same
     * object unchanged, so it can sit in a processing chain; a non-JSONObject argument throws
     * ClassCastException.
     */
    @Override
    public Object logSignals(Object context) throws JSONException {
        final JSONObject jsonObject = (JSONObject) context;
        AdLog.info("Ad request signals:");
        AdLog.info(jsonObject.toString(2));
        return jsonObject;
    }
}
