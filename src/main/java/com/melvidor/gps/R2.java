package com.melvidor.gps;

/**
 * Every value here is a compile-time constant, so the compiler copies the number into each class
 * that reads it rather than looking it up at run time. Changing a value only reaches callers that
 * are recompiled; a stale caller keeps the old number without any error. Because they are constant
 * expressions, these fields can also be used as switch case labels and annotation arguments, which
 * a plain static field could not.
 */
public final class R2 {

  /**
   * All values in this class are distinct, from 7292 up to 7714, so any of them can share one
   * switch without a duplicate case label. Keep that rule when adding or renumbering entries,
   * since a repeated value breaks compilation of every switch that lists both names. Names are of
   * the form Group_attribute. Within a group, the numbers form one unbroken run. Names that carry
   * android_ after the group take the lowest numbers of that run. The other names then follow in
   * alphabetical order.
   */
  public static final class styleable {
    /**
     * Only three entries share this prefix in this class, covering 7292 to 7294.
     */
    public static final int BottomSheetBehavior_Layout_shapeAppearance=7292;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay=7293;
    public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners=7294;
    public static final int ButtonBarLayout_allowStacking=7295;
    public static final int Capability_queryPatterns=7296;
    public static final int Capability_shortcutMatchRequired=7297;
    /**
     * The declared order is not the numeric order. minHeight is listed first but holds 7299, and
     * minWidth holds 7298. Select by name, never by position in the file. The CardView run covers
     * 7298 to 7310, which is 13 values.
     */
    public static final int CardView_android_minHeight=7299;
    public static final int CardView_android_minWidth=7298;
    public static final int CardView_cardBackgroundColor=7300;
    public static final int CardView_cardCornerRadius=7301;
    public static final int CardView_cardElevation=7302;
    public static final int CardView_cardMaxElevation=7303;
    public static final int CardView_cardPreventCornerOverlap=7304;
    public static final int CardView_cardUseCompatPadding=7305;
    public static final int CardView_contentPadding=7306;
    public static final int CardView_contentPaddingBottom=7307;
    public static final int CardView_contentPaddingLeft=7308;
    public static final int CardView_contentPaddingRight=7309;
    public static final int CardView_contentPaddingTop=7310;
    /**
     * This run covers 7311 to 7314, with the android_ entry on the lowest number.
     */
    public static final int CheckedTextView_android_checkMark=7311;
    public static final int CheckedTextView_checkMarkCompat=7312;
    public static final int CheckedTextView_checkMarkTint=7313;
    public static final int CheckedTextView_checkMarkTintMode=7314;
    /**
     * The seven android_ entries fill 7315 to 7321 in an order unrelated to their names. For
     * example, textAppearance is 7315 while checkable is 7321. The rest start at 7322 with
     * checkedIcon and end at 7356 with textStartPadding, so the whole Chip run is 42 values.
     */
    public static final int Chip_android_checkable=7321;
    public static final int Chip_android_ellipsize=7318;
    public static final int Chip_android_maxWidth=7319;
    public static final int Chip_android_text=7320;
    public static final int Chip_android_textAppearance=7315;
    public static final int Chip_android_textColor=7317;
    public static final int Chip_android_textSize=7316;
    public static final int Chip_checkedIcon=7322;
    public static final int Chip_checkedIconEnabled=7323;
    public static final int Chip_checkedIconTint=7324;
    public static final int Chip_checkedIconVisible=7325;
    public static final int Chip_chipBackgroundColor=7326;
    public static final int Chip_chipCornerRadius=7327;
    public static final int Chip_chipEndPadding=7328;
    public static final int Chip_chipIcon=7329;
    public static final int Chip_chipIconEnabled=7330;
    public static final int Chip_chipIconSize=7331;
    public static final int Chip_chipIconTint=7332;
    public static final int Chip_chipIconVisible=7333;
    public static final int Chip_chipMinHeight=7334;
    public static final int Chip_chipMinTouchTargetSize=7335;
    public static final int Chip_chipStartPadding=7336;
    public static final int Chip_chipStrokeColor=7337;
    public static final int Chip_chipStrokeWidth=7338;
    public static final int Chip_chipSurfaceColor=7339;
    public static final int Chip_closeIcon=7340;
    public static final int Chip_closeIconEnabled=7341;
    public static final int Chip_closeIconEndPadding=7342;
    public static final int Chip_closeIconSize=7343;
    public static final int Chip_closeIconStartPadding=7344;
    public static final int Chip_closeIconTint=7345;
    public static final int Chip_closeIconVisible=7346;
    public static final int Chip_ensureMinTouchTargetSize=7347;
    public static final int Chip_hideMotionSpec=7348;
    public static final int Chip_iconEndPadding=7349;
    public static final int Chip_iconStartPadding=7350;
    public static final int Chip_rippleColor=7351;
    public static final int Chip_shapeAppearance=7352;
    public static final int Chip_shapeAppearanceOverlay=7353;
    public static final int Chip_showMotionSpec=7354;
    public static final int Chip_textEndPadding=7355;
    public static final int Chip_textStartPadding=7356;
    /**
     * ChipGroup is a separate prefix from Chip and continues straight on at 7357, so Chip and
     * ChipGroup values never overlap.
     */
    public static final int ChipGroup_checkedChip=7357;
    public static final int ChipGroup_chipSpacing=7358;
    public static final int ChipGroup_chipSpacingHorizontal=7359;
    public static final int ChipGroup_chipSpacingVertical=7360;
    public static final int ChipGroup_selectionRequired=7361;
    public static final int ChipGroup_singleLine=7362;
    public static final int ChipGroup_singleSelection=7363;
    public static final int CircularProgressIndicator_indicatorDirectionCircular=7364;
    public static final int CircularProgressIndicator_indicatorInset=7365;
    public static final int CircularProgressIndicator_indicatorSize=7366;
    public static final int ClockFaceView_clockFaceBackgroundColor=7367;
    public static final int ClockFaceView_clockNumberTextColor=7368;
    public static final int ClockHandView_clockHandColor=7369;
    public static final int ClockHandView_materialCircleRadius=7370;
    public static final int ClockHandView_selectorSize=7371;
    /**
     * The run covers 7372 to 7395, which is 24 values in alphabetical order with no android_
     * entries.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity=7372;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance=7373;
    public static final int CollapsingToolbarLayout_collapsedTitleTextColor=7374;
    public static final int CollapsingToolbarLayout_contentScrim=7375;
    public static final int CollapsingToolbarLayout_expandedTitleGravity=7376;
    public static final int CollapsingToolbarLayout_expandedTitleMargin=7377;
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom=7378;
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd=7379;
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart=7380;
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop=7381;
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance=7382;
    public static final int CollapsingToolbarLayout_expandedTitleTextColor=7383;
    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled=7384;
    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop=7385;
    public static final int CollapsingToolbarLayout_maxLines=7386;
    public static final int CollapsingToolbarLayout_scrimAnimationDuration=7387;
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger=7388;
    public static final int CollapsingToolbarLayout_statusBarScrim=7389;
    public static final int CollapsingToolbarLayout_title=7390;
    public static final int CollapsingToolbarLayout_titleCollapseMode=7391;
    public static final int CollapsingToolbarLayout_titleEnabled=7392;
    public static final int CollapsingToolbarLayout_titlePositionInterpolator=7393;
    public static final int CollapsingToolbarLayout_titleTextEllipsize=7394;
    public static final int CollapsingToolbarLayout_toolbarId=7395;
    /**
     * The nested Layout prefix starts a new run at 7396, directly after toolbarId. An attribute
     * under CollapsingToolbarLayout and one under CollapsingToolbarLayout_Layout are different
     * constants even when the names look alike.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode=7396;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier=7397;
    /**
     * Both alpha and android_alpha exist here, with different values: 7401 and 7399. The same
     * applies to lStar (7402) and android_lStar (7400). Picking the wrong one of each pair still
     * compiles but selects a different entry. The android_ trio takes 7398 to 7400, and the plain
     * names follow at 7401.
     */
    public static final int ColorStateListItem_alpha=7401;
    public static final int ColorStateListItem_android_alpha=7399;
    public static final int ColorStateListItem_android_color=7398;
    public static final int ColorStateListItem_android_lStar=7400;
    public static final int ColorStateListItem_lStar=7402;
    /**
     * This run covers 7403 to 7406. After it the numbers jump to 7516, so none of the values 7407
     * to 7515 are held by any constant in this class.
     */
    public static final int CompoundButton_android_button=7403;
    public static final int CompoundButton_buttonCompat=7404;
    public static final int CompoundButton_buttonTint=7405;
    public static final int CompoundButton_buttonTintMode=7406;
    /**
     * The android_ entries fill 7516 to 7529 out of name order. For example, orientation is 7516
     * and elevation is 7529. The remaining names run alphabetically from 7530 to 7605. The whole
     * ConstraintLayout_Layout run is therefore 90 values.
     */
    public static final int ConstraintLayout_Layout_android_elevation=7529;
    public static final int ConstraintLayout_Layout_android_maxHeight=7524;
    public static final int ConstraintLayout_Layout_android_maxWidth=7523;
    public static final int ConstraintLayout_Layout_android_minHeight=7526;
    public static final int ConstraintLayout_Layout_android_minWidth=7525;
    public static final int ConstraintLayout_Layout_android_orientation=7516;
    public static final int ConstraintLayout_Layout_android_padding=7517;
    public static final int ConstraintLayout_Layout_android_paddingBottom=7521;
    public static final int ConstraintLayout_Layout_android_paddingEnd=7528;
    public static final int ConstraintLayout_Layout_android_paddingLeft=7518;
    public static final int ConstraintLayout_Layout_android_paddingRight=7520;
    public static final int ConstraintLayout_Layout_android_paddingStart=7527;
    public static final int ConstraintLayout_Layout_android_paddingTop=7519;
    public static final int ConstraintLayout_Layout_android_visibility=7522;
    /**
     * Most suffixes from here on also appear under ConstraintSet with different numbers. For
     * example, barrierDirection is 7531 here and 7639 there. Code that handles both groups must
     * test each prefix's own constant, because a value from one group never matches the other.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets=7530;
    public static final int ConstraintLayout_Layout_barrierDirection=7531;
    public static final int ConstraintLayout_Layout_barrierMargin=7532;
    public static final int ConstraintLayout_Layout_chainUseRtl=7533;
    public static final int ConstraintLayout_Layout_constraintSet=7534;
    public static final int ConstraintLayout_Layout_constraint_referenced_ids=7535;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias=7536;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle=7537;
    public static final int ConstraintLayout_Layout_flow_firstVerticalBias=7538;
    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle=7539;
    public static final int ConstraintLayout_Layout_flow_horizontalAlign=7540;
    public static final int ConstraintLayout_Layout_flow_horizontalBias=7541;
    public static final int ConstraintLayout_Layout_flow_horizontalGap=7542;
    public static final int ConstraintLayout_Layout_flow_horizontalStyle=7543;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias=7544;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle=7545;
    public static final int ConstraintLayout_Layout_flow_lastVerticalBias=7546;
    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle=7547;
    public static final int ConstraintLayout_Layout_flow_maxElementsWrap=7548;
    public static final int ConstraintLayout_Layout_flow_verticalAlign=7549;
    public static final int ConstraintLayout_Layout_flow_verticalBias=7550;
    public static final int ConstraintLayout_Layout_flow_verticalGap=7551;
    public static final int ConstraintLayout_Layout_flow_verticalStyle=7552;
    public static final int ConstraintLayout_Layout_flow_wrapMode=7553;
    public static final int ConstraintLayout_Layout_layoutDescription=7554;
    /**
     * The layout_constraint names run strictly alphabetically by their full suffix, so the creator
     * entries sit between the others. For example, Baseline_creator is 7557 and
     * Baseline_toBaselineOf is 7558.
     */
    public static final int ConstraintLayout_Layout_layout_constrainedHeight=7555;
    public static final int ConstraintLayout_Layout_layout_constrainedWidth=7556;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator=7557;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf=7558;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator=7559;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf=7560;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf=7561;
    public static final int ConstraintLayout_Layout_layout_constraintCircle=7562;
    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle=7563;
    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius=7564;
    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio=7565;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf=7566;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf=7567;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin=7568;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_end=7569;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent=7570;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_default=7571;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_max=7572;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_min=7573;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent=7574;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias=7575;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle=7576;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight=7577;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator=7578;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf=7579;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf=7580;
    public static final int ConstraintLayout_Layout_layout_constraintRight_creator=7581;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf=7582;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf=7583;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf=7584;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf=7585;
    public static final int ConstraintLayout_Layout_layout_constraintTag=7586;
    public static final int ConstraintLayout_Layout_layout_constraintTop_creator=7587;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf=7588;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf=7589;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias=7590;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle=7591;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight=7592;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_default=7593;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_max=7594;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_min=7595;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent=7596;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX=7597;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteY=7598;
    public static final int ConstraintLayout_Layout_layout_goneMarginBottom=7599;
    public static final int ConstraintLayout_Layout_layout_goneMarginEnd=7600;
    public static final int ConstraintLayout_Layout_layout_goneMarginLeft=7601;
    public static final int ConstraintLayout_Layout_layout_goneMarginRight=7602;
    public static final int ConstraintLayout_Layout_layout_goneMarginStart=7603;
    public static final int ConstraintLayout_Layout_layout_goneMarginTop=7604;
    public static final int ConstraintLayout_Layout_layout_optimizationLevel=7605;
    /**
     * The placeholder prefix is its own group of two values, 7606 and 7607. It follows on directly
     * after the Layout run ends at 7605.
     */
    public static final int ConstraintLayout_placeholder_content=7606;
    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility=7607;
    /**
     * ConstraintSet spans 7608 to 7714, which is 107 values. The android_ block covers 7608 to
     * 7636 and is not in name order. For example, orientation is 7608, id is 7609 and elevation is
     * 7636.
     */
    public static final int ConstraintSet_android_alpha=7623;
    public static final int ConstraintSet_android_elevation=7636;
    public static final int ConstraintSet_android_id=7609;
    public static final int ConstraintSet_android_layout_height=7612;
    public static final int ConstraintSet_android_layout_marginBottom=7616;
    public static final int ConstraintSet_android_layout_marginEnd=7634;
    public static final int ConstraintSet_android_layout_marginLeft=7613;
    public static final int ConstraintSet_android_layout_marginRight=7615;
    public static final int ConstraintSet_android_layout_marginStart=7633;
    public static final int ConstraintSet_android_layout_marginTop=7614;
    public static final int ConstraintSet_android_layout_width=7611;
    public static final int ConstraintSet_android_maxHeight=7618;
    public static final int ConstraintSet_android_maxWidth=7617;
    public static final int ConstraintSet_android_minHeight=7620;
    public static final int ConstraintSet_android_minWidth=7619;
    public static final int ConstraintSet_android_orientation=7608;
    public static final int ConstraintSet_android_pivotX=7621;
    public static final int ConstraintSet_android_pivotY=7622;
    public static final int ConstraintSet_android_rotation=7630;
    public static final int ConstraintSet_android_rotationX=7631;
    public static final int ConstraintSet_android_rotationY=7632;
    public static final int ConstraintSet_android_scaleX=7628;
    public static final int ConstraintSet_android_scaleY=7629;
    public static final int ConstraintSet_android_transformPivotX=7624;
    public static final int ConstraintSet_android_transformPivotY=7625;
    public static final int ConstraintSet_android_translationX=7626;
    public static final int ConstraintSet_android_translationY=7627;
    public static final int ConstraintSet_android_translationZ=7635;
    public static final int ConstraintSet_android_visibility=7610;
    /**
     * animate_relativeTo opens the alphabetical part of ConstraintSet at 7637, right after the
     * last android_ value, 7636.
     */
    public static final int ConstraintSet_animate_relativeTo=7637;
    public static final int ConstraintSet_barrierAllowsGoneWidgets=7638;
    public static final int ConstraintSet_barrierDirection=7639;
    public static final int ConstraintSet_barrierMargin=7640;
    public static final int ConstraintSet_chainUseRtl=7641;
    public static final int ConstraintSet_constraint_referenced_ids=7642;
    /**
     * deriveConstraintsFrom and drawPath have no counterpart under ConstraintLayout_Layout in this
     * class. They exist only as ConstraintSet values.
     */
    public static final int ConstraintSet_deriveConstraintsFrom=7643;
    public static final int ConstraintSet_drawPath=7644;
    public static final int ConstraintSet_flow_firstHorizontalBias=7645;
    public static final int ConstraintSet_flow_firstHorizontalStyle=7646;
    public static final int ConstraintSet_flow_firstVerticalBias=7647;
    public static final int ConstraintSet_flow_firstVerticalStyle=7648;
    public static final int ConstraintSet_flow_horizontalAlign=7649;
    public static final int ConstraintSet_flow_horizontalBias=7650;
    public static final int ConstraintSet_flow_horizontalGap=7651;
    public static final int ConstraintSet_flow_horizontalStyle=7652;
    public static final int ConstraintSet_flow_lastHorizontalBias=7653;
    public static final int ConstraintSet_flow_lastHorizontalStyle=7654;
    public static final int ConstraintSet_flow_lastVerticalBias=7655;
    public static final int ConstraintSet_flow_lastVerticalStyle=7656;
    public static final int ConstraintSet_flow_maxElementsWrap=7657;
    public static final int ConstraintSet_flow_verticalAlign=7658;
    public static final int ConstraintSet_flow_verticalBias=7659;
    public static final int ConstraintSet_flow_verticalGap=7660;
    public static final int ConstraintSet_flow_verticalStyle=7661;
    public static final int ConstraintSet_flow_wrapMode=7662;
    public static final int ConstraintSet_layout_constrainedHeight=7663;
    public static final int ConstraintSet_layout_constrainedWidth=7664;
    public static final int ConstraintSet_layout_constraintBaseline_creator=7665;
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf=7666;
    public static final int ConstraintSet_layout_constraintBottom_creator=7667;
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf=7668;
    public static final int ConstraintSet_layout_constraintBottom_toTopOf=7669;
    public static final int ConstraintSet_layout_constraintCircle=7670;
    public static final int ConstraintSet_layout_constraintCircleAngle=7671;
    public static final int ConstraintSet_layout_constraintCircleRadius=7672;
    public static final int ConstraintSet_layout_constraintDimensionRatio=7673;
    public static final int ConstraintSet_layout_constraintEnd_toEndOf=7674;
    public static final int ConstraintSet_layout_constraintEnd_toStartOf=7675;
    public static final int ConstraintSet_layout_constraintGuide_begin=7676;
    public static final int ConstraintSet_layout_constraintGuide_end=7677;
    public static final int ConstraintSet_layout_constraintGuide_percent=7678;
    public static final int ConstraintSet_layout_constraintHeight_default=7679;
    public static final int ConstraintSet_layout_constraintHeight_max=7680;
    public static final int ConstraintSet_layout_constraintHeight_min=7681;
    public static final int ConstraintSet_layout_constraintHeight_percent=7682;
    public static final int ConstraintSet_layout_constraintHorizontal_bias=7683;
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle=7684;
    public static final int ConstraintSet_layout_constraintHorizontal_weight=7685;
    public static final int ConstraintSet_layout_constraintLeft_creator=7686;
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf=7687;
    public static final int ConstraintSet_layout_constraintLeft_toRightOf=7688;
    public static final int ConstraintSet_layout_constraintRight_creator=7689;
    public static final int ConstraintSet_layout_constraintRight_toLeftOf=7690;
    public static final int ConstraintSet_layout_constraintRight_toRightOf=7691;
    public static final int ConstraintSet_layout_constraintStart_toEndOf=7692;
    public static final int ConstraintSet_layout_constraintStart_toStartOf=7693;
    public static final int ConstraintSet_layout_constraintTag=7694;
    public static final int ConstraintSet_layout_constraintTop_creator=7695;
    public static final int ConstraintSet_layout_constraintTop_toBottomOf=7696;
    public static final int ConstraintSet_layout_constraintTop_toTopOf=7697;
    public static final int ConstraintSet_layout_constraintVertical_bias=7698;
    public static final int ConstraintSet_layout_constraintVertical_chainStyle=7699;
    public static final int ConstraintSet_layout_constraintVertical_weight=7700;
    public static final int ConstraintSet_layout_constraintWidth_default=7701;
    public static final int ConstraintSet_layout_constraintWidth_max=7702;
    public static final int ConstraintSet_layout_constraintWidth_min=7703;
    public static final int ConstraintSet_layout_constraintWidth_percent=7704;
    public static final int ConstraintSet_layout_editor_absoluteX=7705;
    public static final int ConstraintSet_layout_editor_absoluteY=7706;
    public static final int ConstraintSet_layout_goneMarginBottom=7707;
    public static final int ConstraintSet_layout_goneMarginEnd=7708;
    public static final int ConstraintSet_layout_goneMarginLeft=7709;
    public static final int ConstraintSet_layout_goneMarginRight=7710;
    public static final int ConstraintSet_layout_goneMarginStart=7711;
    public static final int ConstraintSet_layout_goneMarginTop=7712;
    /**
     * motionProgress and motionStagger close the run at 7713 and 7714. These are the highest
     * values in this class.
     */
    public static final int ConstraintSet_motionProgress=7713;
    public static final int ConstraintSet_motionStagger=7714;
  }
}
