package com.melvidor.gps;

// Nested holders of resource identifiers: styleable attribute indices and styles.
public final class R2 {
  /**
   * Every field here is a static final int with a literal initializer, so it is a compile-time
   * constant. Java copies the number into each class that reads it, which means a changed value
   * only takes effect where those classes are recompiled. Because they are constants, the fields
   * can also serve as switch case labels and annotation values. A switch that names two of them
   * compiles only while their values differ.
   */
  public static final class style {
    public static final int ActivityTranslucent = 5845;
    public static final int AlertDialog_AppCompat = 5846;
    public static final int AlertDialog_AppCompat_Light = 5847;
    public static final int Animation_AppCompat_Dialog = 5848;
    public static final int Animation_AppCompat_DropDownUp = 5849;
    public static final int Animation_AppCompat_Tooltip = 5850;
    public static final int Animation_Design_BottomSheetDialog = 5851;
    public static final int Animation_Material3_BottomSheetDialog = 5852;
    public static final int Animation_Material3_SideSheetDialog = 5853;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 5854;
    public static final int AppBaseTheme = 5855;
    public static final int AppTheme = 5856;
    public static final int Base_AlertDialog_AppCompat = 5857;
    public static final int Base_AlertDialog_AppCompat_Light = 5858;
    public static final int Base_Animation_AppCompat_Dialog = 5859;
    public static final int Base_Animation_AppCompat_DropDownUp = 5860;
    public static final int Base_Animation_AppCompat_Tooltip = 5861;
    public static final int Base_CardView = 5862;
    public static final int Base_DialogWindowTitle_AppCompat = 5863;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 5864;
  }

  /**
   * Values in this class are unique and, taken in numeric order, run without a break from 8317 to
   * 8669. Each name prefix holds one contiguous block. Declarations are sorted by name, but inside
   * several blocks the numbers are not, so do not infer a value from a field's position in the
   * source.
   */
  public static final class styleable {
    /**
     * Only these two SearchBar fields appear, at 8317 and 8318. Together they open the styleable
     * range just below the SearchView block.
     */
    public static final int SearchBar_strokeWidth = 8317;
    public static final int SearchBar_tintNavigationIcon = 8318;
    /**
     * The seven android_ fields take 8319 to 8325 in this order: textAppearance 8319, focusable
     * 8320, maxWidth 8321, text 8322, hint 8323, inputType 8324, imeOptions 8325. The other
     * SearchView fields then run in name order from 8326 to 8345.
     */
    public static final int SearchView_android_focusable = 8320;
    public static final int SearchView_android_hint = 8323;
    public static final int SearchView_android_imeOptions = 8325;
    public static final int SearchView_android_inputType = 8324;
    public static final int SearchView_android_maxWidth = 8321;
    public static final int SearchView_android_text = 8322;
    public static final int SearchView_android_textAppearance = 8319;
    public static final int SearchView_animateMenuItems = 8326;
    public static final int SearchView_animateNavigationIcon = 8327;
    public static final int SearchView_autoShowKeyboard = 8328;
    public static final int SearchView_closeIcon = 8329;
    public static final int SearchView_commitIcon = 8330;
    public static final int SearchView_defaultQueryHint = 8331;
    public static final int SearchView_goIcon = 8332;
    public static final int SearchView_headerLayout = 8333;
    public static final int SearchView_hideNavigationIcon = 8334;
    public static final int SearchView_iconifiedByDefault = 8335;
    public static final int SearchView_layout = 8336;
    public static final int SearchView_queryBackground = 8337;
    public static final int SearchView_queryHint = 8338;
    public static final int SearchView_searchHintIcon = 8339;
    public static final int SearchView_searchIcon = 8340;
    public static final int SearchView_searchPrefixText = 8341;
    public static final int SearchView_submitBackground = 8342;
    public static final int SearchView_suggestionRowLayout = 8343;
    public static final int SearchView_useDrawerArrowDrawable = 8344;
    public static final int SearchView_voiceIcon = 8345;
    public static final int SeekBarHint_popupStyle = 8346;
    public static final int SeekBarHint_popupWidth = 8347;
    public static final int SeekBarHint_yOffset = 8348;
    public static final int ShapeAppearance_cornerFamily = 8349;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 8350;
    public static final int ShapeAppearance_cornerFamilyBottomRight = 8351;
    public static final int ShapeAppearance_cornerFamilyTopLeft = 8352;
    public static final int ShapeAppearance_cornerFamilyTopRight = 8353;
    public static final int ShapeAppearance_cornerSize = 8354;
    public static final int ShapeAppearance_cornerSizeBottomLeft = 8355;
    public static final int ShapeAppearance_cornerSizeBottomRight = 8356;
    public static final int ShapeAppearance_cornerSizeTopLeft = 8357;
    public static final int ShapeAppearance_cornerSizeTopRight = 8358;
    public static final int ShapeableImageView_contentPadding = 8359;
    public static final int ShapeableImageView_contentPaddingBottom = 8360;
    public static final int ShapeableImageView_contentPaddingEnd = 8361;
    public static final int ShapeableImageView_contentPaddingLeft = 8362;
    public static final int ShapeableImageView_contentPaddingRight = 8363;
    public static final int ShapeableImageView_contentPaddingStart = 8364;
    public static final int ShapeableImageView_contentPaddingTop = 8365;
    public static final int ShapeableImageView_shapeAppearance = 8366;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 8367;
    public static final int ShapeableImageView_strokeColor = 8368;
    public static final int ShapeableImageView_strokeWidth = 8369;
    /**
     * These three are declared as elevation, maxHeight, maxWidth but numbered in reverse: 8372,
     * 8371, 8370. The rest of this block continues from 8373 to 8377.
     */
    public static final int SideSheetBehavior_Layout_android_elevation = 8372;
    public static final int SideSheetBehavior_Layout_android_maxHeight = 8371;
    public static final int SideSheetBehavior_Layout_android_maxWidth = 8370;
    public static final int SideSheetBehavior_Layout_backgroundTint = 8373;
    public static final int SideSheetBehavior_Layout_behavior_draggable = 8374;
    public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 8375;
    public static final int SideSheetBehavior_Layout_shapeAppearance = 8376;
    public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 8377;
    public static final int SignInButton_buttonSize = 8378;
    public static final int SignInButton_colorScheme = 8379;
    public static final int SignInButton_scopeUris = 8380;
    /**
     * The five android_ fields span 8381 to 8385 with value before stepSize: value 8382, stepSize
     * 8383. The other Slider fields continue in name order from 8386 to 8405.
     */
    public static final int Slider_android_enabled = 8381;
    public static final int Slider_android_stepSize = 8383;
    public static final int Slider_android_value = 8382;
    public static final int Slider_android_valueFrom = 8384;
    public static final int Slider_android_valueTo = 8385;
    public static final int Slider_haloColor = 8386;
    public static final int Slider_haloRadius = 8387;
    public static final int Slider_labelBehavior = 8388;
    public static final int Slider_labelStyle = 8389;
    public static final int Slider_minTouchTargetSize = 8390;
    public static final int Slider_thumbColor = 8391;
    public static final int Slider_thumbElevation = 8392;
    public static final int Slider_thumbRadius = 8393;
    public static final int Slider_thumbStrokeColor = 8394;
    public static final int Slider_thumbStrokeWidth = 8395;
    public static final int Slider_tickColor = 8396;
    public static final int Slider_tickColorActive = 8397;
    public static final int Slider_tickColorInactive = 8398;
    public static final int Slider_tickRadiusActive = 8399;
    public static final int Slider_tickRadiusInactive = 8400;
    public static final int Slider_tickVisible = 8401;
    public static final int Slider_trackColor = 8402;
    public static final int Slider_trackColorActive = 8403;
    public static final int Slider_trackColorInactive = 8404;
    public static final int Slider_trackHeight = 8405;
    public static final int Snackbar_snackbarButtonStyle = 8406;
    public static final int Snackbar_snackbarStyle = 8407;
    public static final int Snackbar_snackbarTextViewStyle = 8408;
    public static final int SnackbarLayout_actionTextColorAlpha = 8410;
    public static final int SnackbarLayout_android_maxWidth = 8409;
    public static final int SnackbarLayout_animationMode = 8411;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8412;
    public static final int SnackbarLayout_backgroundTint = 8413;
    public static final int SnackbarLayout_backgroundTintMode = 8414;
    public static final int SnackbarLayout_elevation = 8415;
    public static final int SnackbarLayout_maxActionInlineWidth = 8416;
    public static final int SnackbarLayout_shapeAppearance = 8417;
    public static final int SnackbarLayout_shapeAppearanceOverlay = 8418;
    /**
     * dropDownWidth is declared first but numbered last among the android_ fields (8422), after
     * entries 8419, popupBackground 8420 and prompt 8421. popupTheme closes the block at 8423.
     */
    public static final int Spinner_android_dropDownWidth = 8422;
    public static final int Spinner_android_entries = 8419;
    public static final int Spinner_android_popupBackground = 8420;
    public static final int Spinner_android_prompt = 8421;
    public static final int Spinner_popupTheme = 8423;
    /**
     * Each of these short blocks keeps its android_ field on the lowest number: State_android_id
     * is 8424 and constraints is 8425.
     */
    public static final int State_android_id = 8424;
    public static final int State_constraints = 8425;
    /**
     * By value the order is dither 8426, visible 8427, variablePadding 8428, constantSize 8429,
     * enterFadeDuration 8430, exitFadeDuration 8431, which does not match the declaration order.
     */
    public static final int StateListDrawable_android_constantSize = 8429;
    public static final int StateListDrawable_android_dither = 8426;
    public static final int StateListDrawable_android_enterFadeDuration = 8430;
    public static final int StateListDrawable_android_exitFadeDuration = 8431;
    public static final int StateListDrawable_android_variablePadding = 8428;
    public static final int StateListDrawable_android_visible = 8427;
    public static final int StateListDrawableItem_android_drawable = 8432;
    public static final int StateSet_defaultState = 8433;
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 8434;
    /**
     * The 21 fields run in name order from 8435 to 8455 with no reordering, unlike the blocks that
     * contain android_ fields.
     */
    public static final int SwitchButton_kswAnimationDuration = 8435;
    public static final int SwitchButton_kswAutoAdjustTextPosition = 8436;
    public static final int SwitchButton_kswBackColor = 8437;
    public static final int SwitchButton_kswBackDrawable = 8438;
    public static final int SwitchButton_kswBackMeasureRatio = 8439;
    public static final int SwitchButton_kswBackRadius = 8440;
    public static final int SwitchButton_kswFadeBack = 8441;
    public static final int SwitchButton_kswTextMarginH = 8442;
    public static final int SwitchButton_kswTextOff = 8443;
    public static final int SwitchButton_kswTextOn = 8444;
    public static final int SwitchButton_kswThumbColor = 8445;
    public static final int SwitchButton_kswThumbDrawable = 8446;
    public static final int SwitchButton_kswThumbHeight = 8447;
    public static final int SwitchButton_kswThumbMargin = 8448;
    public static final int SwitchButton_kswThumbMarginBottom = 8449;
    public static final int SwitchButton_kswThumbMarginLeft = 8450;
    public static final int SwitchButton_kswThumbMarginRight = 8451;
    public static final int SwitchButton_kswThumbMarginTop = 8452;
    public static final int SwitchButton_kswThumbRadius = 8453;
    public static final int SwitchButton_kswThumbWidth = 8454;
    public static final int SwitchButton_kswTintColor = 8455;
    /**
     * textOn (8456) is numbered before textOff (8457), the reverse of the declaration order. thumb
     * follows at 8458, and the rest of the block runs from 8459 to 8469.
     */
    public static final int SwitchCompat_android_textOff = 8457;
    public static final int SwitchCompat_android_textOn = 8456;
    public static final int SwitchCompat_android_thumb = 8458;
    public static final int SwitchCompat_showText = 8459;
    public static final int SwitchCompat_splitTrack = 8460;
    public static final int SwitchCompat_switchMinWidth = 8461;
    public static final int SwitchCompat_switchPadding = 8462;
    public static final int SwitchCompat_switchTextAppearance = 8463;
    public static final int SwitchCompat_thumbTextPadding = 8464;
    public static final int SwitchCompat_thumbTint = 8465;
    public static final int SwitchCompat_thumbTintMode = 8466;
    public static final int SwitchCompat_track = 8467;
    public static final int SwitchCompat_trackTint = 8468;
    public static final int SwitchCompat_trackTintMode = 8469;
    public static final int SwitchMaterial_useMaterialThemeColors = 8470;
    public static final int TabItem_android_icon = 8471;
    public static final int TabItem_android_layout = 8472;
    public static final int TabItem_android_text = 8473;
    /**
     * These 27 fields run in name order from 8474 to 8500 with no reordering.
     */
    public static final int TabLayout_tabBackground = 8474;
    public static final int TabLayout_tabContentStart = 8475;
    public static final int TabLayout_tabGravity = 8476;
    public static final int TabLayout_tabIconTint = 8477;
    public static final int TabLayout_tabIconTintMode = 8478;
    public static final int TabLayout_tabIndicator = 8479;
    public static final int TabLayout_tabIndicatorAnimationDuration = 8480;
    public static final int TabLayout_tabIndicatorAnimationMode = 8481;
    public static final int TabLayout_tabIndicatorColor = 8482;
    public static final int TabLayout_tabIndicatorFullWidth = 8483;
    public static final int TabLayout_tabIndicatorGravity = 8484;
    public static final int TabLayout_tabIndicatorHeight = 8485;
    public static final int TabLayout_tabInlineLabel = 8486;
    public static final int TabLayout_tabMaxWidth = 8487;
    public static final int TabLayout_tabMinWidth = 8488;
    public static final int TabLayout_tabMode = 8489;
    public static final int TabLayout_tabPadding = 8490;
    public static final int TabLayout_tabPaddingBottom = 8491;
    public static final int TabLayout_tabPaddingEnd = 8492;
    public static final int TabLayout_tabPaddingStart = 8493;
    public static final int TabLayout_tabPaddingTop = 8494;
    public static final int TabLayout_tabRippleColor = 8495;
    public static final int TabLayout_tabSelectedTextAppearance = 8496;
    public static final int TabLayout_tabSelectedTextColor = 8497;
    public static final int TabLayout_tabTextAppearance = 8498;
    public static final int TabLayout_tabTextColor = 8499;
    public static final int TabLayout_tabUnboundedRipple = 8500;
    /**
     * The android_ fields span 8501 to 8512. The block starts with textSize at 8501, then typeface
     * 8502 and textStyle 8503. fontFamily is 8511 and textFontWeight is 8512. The four fields
     * without android_ follow from 8513 to 8516.
     */
    public static final int TextAppearance_android_fontFamily = 8511;
    public static final int TextAppearance_android_shadowColor = 8507;
    public static final int TextAppearance_android_shadowDx = 8508;
    public static final int TextAppearance_android_shadowDy = 8509;
    public static final int TextAppearance_android_shadowRadius = 8510;
    public static final int TextAppearance_android_textColor = 8504;
    public static final int TextAppearance_android_textColorHint = 8505;
    public static final int TextAppearance_android_textColorLink = 8506;
    public static final int TextAppearance_android_textFontWeight = 8512;
    public static final int TextAppearance_android_textSize = 8501;
    public static final int TextAppearance_android_textStyle = 8503;
    public static final int TextAppearance_android_typeface = 8502;
    public static final int TextAppearance_fontFamily = 8513;
    public static final int TextAppearance_fontVariationSettings = 8514;
    public static final int TextAppearance_textAllCaps = 8515;
    public static final int TextAppearance_textLocale = 8516;
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8517;
    /**
     * This is the largest block: 72 fields from 8518 to 8589. The android_ fields come first, in
     * this order: enabled 8518, textColorHint 8519, maxWidth 8520, minWidth 8521, hint 8522,
     * maxEms 8523, minEms 8524.
     */
    public static final int TextInputLayout_android_enabled = 8518;
    public static final int TextInputLayout_android_hint = 8522;
    public static final int TextInputLayout_android_maxEms = 8523;
    public static final int TextInputLayout_android_maxWidth = 8520;
    public static final int TextInputLayout_android_minEms = 8524;
    public static final int TextInputLayout_android_minWidth = 8521;
    public static final int TextInputLayout_android_textColorHint = 8519;
    public static final int TextInputLayout_boxBackgroundColor = 8525;
    public static final int TextInputLayout_boxBackgroundMode = 8526;
    public static final int TextInputLayout_boxCollapsedPaddingTop = 8527;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8528;
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 8529;
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 8530;
    public static final int TextInputLayout_boxCornerRadiusTopStart = 8531;
    public static final int TextInputLayout_boxStrokeColor = 8532;
    public static final int TextInputLayout_boxStrokeErrorColor = 8533;
    public static final int TextInputLayout_boxStrokeWidth = 8534;
    public static final int TextInputLayout_boxStrokeWidthFocused = 8535;
    public static final int TextInputLayout_counterEnabled = 8536;
    public static final int TextInputLayout_counterMaxLength = 8537;
    public static final int TextInputLayout_counterOverflowTextAppearance = 8538;
    public static final int TextInputLayout_counterOverflowTextColor = 8539;
    public static final int TextInputLayout_counterTextAppearance = 8540;
    public static final int TextInputLayout_counterTextColor = 8541;
    public static final int TextInputLayout_endIconCheckable = 8542;
    public static final int TextInputLayout_endIconContentDescription = 8543;
    public static final int TextInputLayout_endIconDrawable = 8544;
    public static final int TextInputLayout_endIconMinSize = 8545;
    public static final int TextInputLayout_endIconMode = 8546;
    public static final int TextInputLayout_endIconScaleType = 8547;
    public static final int TextInputLayout_endIconTint = 8548;
    public static final int TextInputLayout_endIconTintMode = 8549;
    public static final int TextInputLayout_errorAccessibilityLiveRegion = 8550;
    public static final int TextInputLayout_errorContentDescription = 8551;
    public static final int TextInputLayout_errorEnabled = 8552;
    public static final int TextInputLayout_errorIconDrawable = 8553;
    public static final int TextInputLayout_errorIconTint = 8554;
    public static final int TextInputLayout_errorIconTintMode = 8555;
    public static final int TextInputLayout_errorTextAppearance = 8556;
    public static final int TextInputLayout_errorTextColor = 8557;
    public static final int TextInputLayout_expandedHintEnabled = 8558;
    public static final int TextInputLayout_helperText = 8559;
    public static final int TextInputLayout_helperTextEnabled = 8560;
    public static final int TextInputLayout_helperTextTextAppearance = 8561;
    public static final int TextInputLayout_helperTextTextColor = 8562;
    public static final int TextInputLayout_hintAnimationEnabled = 8563;
    public static final int TextInputLayout_hintEnabled = 8564;
    public static final int TextInputLayout_hintTextAppearance = 8565;
    public static final int TextInputLayout_hintTextColor = 8566;
    public static final int TextInputLayout_passwordToggleContentDescription = 8567;
    public static final int TextInputLayout_passwordToggleDrawable = 8568;
    public static final int TextInputLayout_passwordToggleEnabled = 8569;
    public static final int TextInputLayout_passwordToggleTint = 8570;
    public static final int TextInputLayout_passwordToggleTintMode = 8571;
    public static final int TextInputLayout_placeholderText = 8572;
    public static final int TextInputLayout_placeholderTextAppearance = 8573;
    public static final int TextInputLayout_placeholderTextColor = 8574;
    public static final int TextInputLayout_prefixText = 8575;
    public static final int TextInputLayout_prefixTextAppearance = 8576;
    public static final int TextInputLayout_prefixTextColor = 8577;
    public static final int TextInputLayout_shapeAppearance = 8578;
    public static final int TextInputLayout_shapeAppearanceOverlay = 8579;
    public static final int TextInputLayout_startIconCheckable = 8580;
    public static final int TextInputLayout_startIconContentDescription = 8581;
    public static final int TextInputLayout_startIconDrawable = 8582;
    public static final int TextInputLayout_startIconMinSize = 8583;
    public static final int TextInputLayout_startIconScaleType = 8584;
    public static final int TextInputLayout_startIconTint = 8585;
    public static final int TextInputLayout_startIconTintMode = 8586;
    public static final int TextInputLayout_suffixText = 8587;
    public static final int TextInputLayout_suffixTextAppearance = 8588;
    public static final int TextInputLayout_suffixTextColor = 8589;
    public static final int ThemeEnforcement_android_textAppearance = 8590;
    public static final int ThemeEnforcement_enforceMaterialTheme = 8591;
    public static final int ThemeEnforcement_enforceTextAppearance = 8592;
    /**
     * Toolbar_android_gravity (8593) and Toolbar_android_minHeight (8594) open the block. The
     * other 28 fields follow in name order up to 8622.
     */
    public static final int Toolbar_android_gravity = 8593;
    public static final int Toolbar_android_minHeight = 8594;
    public static final int Toolbar_buttonGravity = 8595;
    public static final int Toolbar_collapseContentDescription = 8596;
    public static final int Toolbar_collapseIcon = 8597;
    public static final int Toolbar_contentInsetEnd = 8598;
    public static final int Toolbar_contentInsetEndWithActions = 8599;
    public static final int Toolbar_contentInsetLeft = 8600;
    public static final int Toolbar_contentInsetRight = 8601;
    public static final int Toolbar_contentInsetStart = 8602;
    public static final int Toolbar_contentInsetStartWithNavigation = 8603;
    public static final int Toolbar_logo = 8604;
    public static final int Toolbar_logoDescription = 8605;
    public static final int Toolbar_maxButtonHeight = 8606;
    public static final int Toolbar_menu = 8607;
    public static final int Toolbar_navigationContentDescription = 8608;
    public static final int Toolbar_navigationIcon = 8609;
    public static final int Toolbar_popupTheme = 8610;
    public static final int Toolbar_subtitle = 8611;
    public static final int Toolbar_subtitleTextAppearance = 8612;
    public static final int Toolbar_subtitleTextColor = 8613;
    public static final int Toolbar_title = 8614;
    public static final int Toolbar_titleMargin = 8615;
    public static final int Toolbar_titleMarginBottom = 8616;
    public static final int Toolbar_titleMarginEnd = 8617;
    public static final int Toolbar_titleMarginStart = 8618;
    public static final int Toolbar_titleMarginTop = 8619;
    public static final int Toolbar_titleMargins = 8620;
    public static final int Toolbar_titleTextAppearance = 8621;
    public static final int Toolbar_titleTextColor = 8622;
    /**
     * Tooltip_android_textAppearance is the lowest value here (8623) even though it is declared
     * sixth. Tooltip_backgroundTint is the only non-android_ field and takes the last value, 8630.
     */
    public static final int Tooltip_android_layout_margin = 8626;
    public static final int Tooltip_android_minHeight = 8628;
    public static final int Tooltip_android_minWidth = 8627;
    public static final int Tooltip_android_padding = 8625;
    public static final int Tooltip_android_text = 8629;
    public static final int Tooltip_android_textAppearance = 8623;
    public static final int Tooltip_android_textColor = 8624;
    public static final int Tooltip_backgroundTint = 8630;
    /**
     * All eleven fields carry android_. By value they run from transformPivotX 8631 to elevation
     * 8641, with translationZ at 8640 just before elevation.
     */
    public static final int Transform_android_elevation = 8641;
    public static final int Transform_android_rotation = 8637;
    public static final int Transform_android_rotationX = 8638;
    public static final int Transform_android_rotationY = 8639;
    public static final int Transform_android_scaleX = 8635;
    public static final int Transform_android_scaleY = 8636;
    public static final int Transform_android_transformPivotX = 8631;
    public static final int Transform_android_transformPivotY = 8632;
    public static final int Transform_android_translationX = 8633;
    public static final int Transform_android_translationY = 8634;
    public static final int Transform_android_translationZ = 8640;
    /**
     * Transition_android_id takes the first value, 8642. The other Transition fields run in name
     * order from 8643 to 8652.
     */
    public static final int Transition_android_id = 8642;
    public static final int Transition_autoTransition = 8643;
    public static final int Transition_constraintSetEnd = 8644;
    public static final int Transition_constraintSetStart = 8645;
    public static final int Transition_duration = 8646;
    public static final int Transition_layoutDuringTransition = 8647;
    public static final int Transition_motionInterpolator = 8648;
    public static final int Transition_pathMotionArc = 8649;
    public static final int Transition_staggered = 8650;
    public static final int Transition_transitionDisable = 8651;
    public static final int Transition_transitionFlags = 8652;
    /**
     * These five fields run in name order from 8653 to 8657.
     */
    public static final int Variant_constraints = 8653;
    public static final int Variant_region_heightLessThan = 8654;
    public static final int Variant_region_heightMoreThan = 8655;
    public static final int Variant_region_widthLessThan = 8656;
    public static final int Variant_region_widthMoreThan = 8657;
    /**
     * android_theme (8658) is numbered below android_focusable (8659), the reverse of the
     * declaration order. The remaining View fields follow from 8660 to 8662.
     */
    public static final int View_android_focusable = 8659;
    public static final int View_android_theme = 8658;
    public static final int View_paddingEnd = 8660;
    public static final int View_paddingStart = 8661;
    public static final int View_theme = 8662;
    /**
     * ViewBackgroundHelper_android_background is 8663, followed by backgroundTint 8664 and
     * backgroundTintMode 8665.
     */
    public static final int ViewBackgroundHelper_android_background = 8663;
    public static final int ViewBackgroundHelper_backgroundTint = 8664;
    public static final int ViewBackgroundHelper_backgroundTintMode = 8665;
    public static final int ViewPager2_android_orientation = 8666;
    public static final int ViewStubCompat_android_id = 8667;
    /**
     * inflatedId (8669) is numbered above layout (8668), although it is declared before it.
     */
    public static final int ViewStubCompat_android_inflatedId = 8669;
    public static final int ViewStubCompat_android_layout = 8668;
  }
}
