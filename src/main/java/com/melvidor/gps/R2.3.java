package com.melvidor.gps;

// Style resource IDs.
public final class R2 {
  /**
   * Every field here is a static final int set from a literal, so Java inlines the number into
   * every class that reads it when that class is compiled. A changed value reaches existing
   * callers only after they are rebuilt; until then they keep using the old number. The values run
   * from 0x16e9 to 0x17ff with no gaps and no repeats: 0x17ff - 0x16e9 + 1 = 279 values for 279
   * fields. Two fields with the same value could not be told apart by ID, so a new entry must take
   * a value no other field uses.
   */
  public static final class style {
    /**
     * This is the lowest value in the class. The range starts here at 0x16e9, not at a round
     * number.
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x16e9;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x16ea;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x16eb;
    public static final int Base_TextAppearance_AppCompat = 0x16ec;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x16ed;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x16ee;
    public static final int Base_TextAppearance_AppCompat_Button = 0x16ef;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x16f0;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x16f1;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x16f2;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x16f3;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x16f4;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x16f5;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x16f6;
    public static final int Base_TextAppearance_AppCompat_Large = 0x16f7;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x16f8;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x16f9;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x16fa;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x16fb;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x16fc;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x16fd;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x16fe;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x16ff;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x1700;
    public static final int Base_TextAppearance_AppCompat_Small = 0x1701;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x1702;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x1703;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x1704;
    public static final int Base_TextAppearance_AppCompat_Title = 0x1705;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x1706;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x1707;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x1708;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x1709;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x170a;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x170b;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x170c;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x170d;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x170e;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x170f;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x1710;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x1711;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x1712;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x1713;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x1714;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x1715;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x1716;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x1717;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x1718;
    public static final int Base_TextAppearance_Material3_Search = 0x1719;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x171a;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x171b;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x171c;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x171d;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x171e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x171f;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x1720;
    /**
     * From here the values continue one by one from the TextAppearance block, which ended at
     * 0x1720. Base_Theme_AppCompat takes 0x1721.
     */
    public static final int Base_Theme_AppCompat = 0x1721;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x1722;
    public static final int Base_Theme_AppCompat_Dialog = 0x1723;
    /**
     * DialogWhenLarge is out of step with its neighbours. The three Dialog_ fields below it hold
     * 0x1724 to 0x1726, so its value 0x1727 comes after theirs even though the field comes first.
     * Fields are listed by Java name, where "_" sorts after capital letters, but the values follow
     * another order. Never work out an ID from a field's position or from the field next to it.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x1727;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x1724;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x1725;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x1726;
    public static final int Base_Theme_AppCompat_Light = 0x1728;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x1729;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x172a;
    /**
     * The Light dialog themes break the same way. DialogWhenLarge holds 0x172e, above the
     * Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth values 0x172b to 0x172d that follow it.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x172e;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x172b;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x172c;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x172d;
    public static final int Base_Theme_Material3_Dark = 0x172f;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x1730;
    public static final int Base_Theme_Material3_Dark_Dialog = 0x1731;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 0x1732;
    public static final int Base_Theme_Material3_Light = 0x1733;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x1734;
    public static final int Base_Theme_Material3_Light_Dialog = 0x1735;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 0x1736;
    public static final int Base_Theme_MaterialComponents = 0x1737;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x1738;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x1739;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x173a;
    /**
     * The same break again. DialogWhenLarge takes 0x173f, after the four Dialog_ variants below it
     * at 0x173b to 0x173e.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x173f;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x173b;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x173c;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x173d;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x173e;
    public static final int Base_Theme_MaterialComponents_Light = 0x1740;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x1741;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x1742;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x1743;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x1744;
    /**
     * The same break again. Light_DialogWhenLarge takes 0x1749, after the four Light_Dialog_
     * variants at 0x1745 to 0x1748.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x1749;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x1745;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x1746;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x1747;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x1748;
    public static final int Base_ThemeOverlay_AppCompat = 0x174a;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x174b;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x174c;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x174d;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x174e;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x174f;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x1750;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x1751;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x1752;
    public static final int Base_ThemeOverlay_Material3_Dialog = 0x1753;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 0x1754;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x1755;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x1756;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1757;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x1758;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x1759;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x175a;
    /**
     * The version-tagged V14 to V28 bases and the V7 entries take values in the order listed here.
     * Their numbers do not follow the version number, so V7 lands after V28, at 0x178c to 0x1793.
     */
    public static final int Base_V14_Theme_Material3_Dark = 0x175b;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x175c;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x175d;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 0x175e;
    public static final int Base_V14_Theme_Material3_Light = 0x175f;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x1760;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 0x1761;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 0x1762;
    public static final int Base_V14_Theme_MaterialComponents = 0x1763;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x1764;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x1765;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x1766;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x1767;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x1768;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x1769;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x176a;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x176b;
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x176c;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 0x176d;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x176e;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x176f;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1770;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1771;
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 0x1772;
    public static final int Base_V21_Theme_AppCompat = 0x1773;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x1774;
    public static final int Base_V21_Theme_AppCompat_Light = 0x1775;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x1776;
    public static final int Base_V21_Theme_MaterialComponents = 0x1777;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x1778;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x1779;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x177a;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x177b;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x177c;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 0x177d;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x177e;
    public static final int Base_V22_Theme_AppCompat = 0x177f;
    public static final int Base_V22_Theme_AppCompat_Light = 0x1780;
    public static final int Base_V23_Theme_AppCompat = 0x1781;
    public static final int Base_V23_Theme_AppCompat_Light = 0x1782;
    public static final int Base_V24_Theme_Material3_Dark = 0x1783;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x1784;
    public static final int Base_V24_Theme_Material3_Light = 0x1785;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 0x1786;
    public static final int Base_V26_Theme_AppCompat = 0x1787;
    public static final int Base_V26_Theme_AppCompat_Light = 0x1788;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x1789;
    public static final int Base_V28_Theme_AppCompat = 0x178a;
    public static final int Base_V28_Theme_AppCompat_Light = 0x178b;
    public static final int Base_V7_Theme_AppCompat = 0x178c;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x178d;
    public static final int Base_V7_Theme_AppCompat_Light = 0x178e;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x178f;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x1790;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x1791;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x1792;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x1793;
    public static final int Base_Widget_AppCompat_ActionBar = 0x1794;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x1795;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x1796;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x1797;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x1798;
    public static final int Base_Widget_AppCompat_ActionButton = 0x1799;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x179a;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x179b;
    public static final int Base_Widget_AppCompat_ActionMode = 0x179c;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x179d;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x179e;
    public static final int Base_Widget_AppCompat_Button = 0x179f;
    /**
     * This is the same break as in the Dialog themes. ButtonBar and ButtonBar_AlertDialog hold
     * 0x17a5 and 0x17a6, while the five Button_ fields listed after them hold 0x17a0 to 0x17a4.
     * Moving a line in this file must not change its value.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x17a5;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x17a6;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x17a0;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x17a1;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x17a2;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x17a3;
    public static final int Base_Widget_AppCompat_Button_Small = 0x17a4;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x17a7;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x17a8;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x17a9;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x17aa;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x17ab;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x17ac;
    public static final int Base_Widget_AppCompat_EditText = 0x17ad;
    public static final int Base_Widget_AppCompat_ImageButton = 0x17ae;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x17af;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x17b0;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x17b1;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x17b2;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x17b3;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x17b4;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x17b5;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x17b6;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x17b7;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x17b8;
    public static final int Base_Widget_AppCompat_ListView = 0x17b9;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x17ba;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x17bb;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x17bc;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x17bd;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x17be;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x17bf;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x17c0;
    public static final int Base_Widget_AppCompat_RatingBar = 0x17c1;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x17c2;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x17c3;
    public static final int Base_Widget_AppCompat_SearchView = 0x17c4;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x17c5;
    public static final int Base_Widget_AppCompat_SeekBar = 0x17c6;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x17c7;
    public static final int Base_Widget_AppCompat_Spinner = 0x17c8;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x17c9;
    public static final int Base_Widget_AppCompat_TextView = 0x17ca;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x17cb;
    public static final int Base_Widget_AppCompat_Toolbar = 0x17cc;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x17cd;
    public static final int Base_Widget_Design_TabLayout = 0x17ce;
    public static final int Base_Widget_Material3_ActionBar_Solid = 0x17cf;
    public static final int Base_Widget_Material3_ActionMode = 0x17d0;
    public static final int Base_Widget_Material3_BottomNavigationView = 0x17d1;
    public static final int Base_Widget_Material3_CardView = 0x17d2;
    public static final int Base_Widget_Material3_Chip = 0x17d3;
    public static final int Base_Widget_Material3_CollapsingToolbar = 0x17d4;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x17d5;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x17d6;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 0x17d7;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x17d8;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x17d9;
    public static final int Base_Widget_Material3_FloatingActionButton = 0x17da;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x17db;
    public static final int Base_Widget_Material3_FloatingActionButton_Small = 0x17dc;
    public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x17dd;
    public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x17de;
    public static final int Base_Widget_Material3_Snackbar = 0x17df;
    public static final int Base_Widget_Material3_TabLayout = 0x17e0;
    public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x17e1;
    public static final int Base_Widget_Material3_TabLayout_Secondary = 0x17e2;
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x17e3;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x17e4;
    public static final int Base_Widget_MaterialComponents_Chip = 0x17e5;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x17e6;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x17e7;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x17e8;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x17e9;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x17ea;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x17eb;
    public static final int Base_Widget_MaterialComponents_Slider = 0x17ec;
    public static final int Base_Widget_MaterialComponents_Snackbar = 0x17ed;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x17ee;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x17ef;
    public static final int Base_Widget_MaterialComponents_TextView = 0x17f0;
    /**
     * The Base_ entries end at 0x17f0, and the unprefixed CardView and MaterialAlertDialog styles
     * continue from 0x17f1 with no gap.
     */
    public static final int CardView = 0x17f1;
    public static final int CardView_Dark = 0x17f2;
    public static final int CardView_Light = 0x17f3;
    public static final int MaterialAlertDialog_Material3 = 0x17f4;
    public static final int MaterialAlertDialog_Material3_Animation = 0x17f5;
    public static final int MaterialAlertDialog_Material3_Body_Text = 0x17f6;
    public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 0x17f7;
    public static final int MaterialAlertDialog_Material3_Title_Icon = 0x17f8;
    public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 0x17f9;
    public static final int MaterialAlertDialog_Material3_Title_Panel = 0x17fa;
    public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 0x17fb;
    public static final int MaterialAlertDialog_Material3_Title_Text = 0x17fc;
    public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 0x17fd;
    public static final int MaterialAlertDialog_MaterialComponents = 0x17fe;
    /**
     * This is the highest value in the class, 0x17ff, and it closes the contiguous range that
     * started at 0x16e9.
     */
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x17ff;
  }
}
