package com.melvidor.gps;

/**
 * Every member is a compile-time constant reached statically, so javac copies each value into the
 * classes that read it. If a number here changes, every class that uses it must be recompiled, or
 * it keeps the old value.
 */
public final class R2 {
  /**
   * Each field here is a static final int initialised with a literal, so it can be used as a
   * switch case label or as an annotation argument. No two names share a value. That must stay
   * true, because two equal values used as case labels in one switch will not compile, and two
   * equal values can never be told apart at run time.
   */
  public static final class style {
    /**
     * The ThemeOverlay block runs from 6525 to 6583 with no gaps. It is declared before the Theme_
     * block because names sort by character code and 'O' comes before '_'. Its numbers are still
     * higher than every Theme_ value, so the position of a declaration says nothing about the size
     * of its value.
     */
    public static final int ThemeOverlay_Material3_MaterialAlertDialog = 6525;

    public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 6526;

    public static final int ThemeOverlay_Material3_MaterialCalendar = 6527;

    public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 6528;

    public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 6529;

    public static final int ThemeOverlay_Material3_MaterialTimePicker = 6530;

    public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 6531;

    public static final int ThemeOverlay_Material3_NavigationView = 6532;

    public static final int ThemeOverlay_Material3_PersonalizedColors = 6533;

    public static final int ThemeOverlay_Material3_Search = 6534;

    public static final int ThemeOverlay_Material3_SideSheetDialog = 6535;

    public static final int ThemeOverlay_Material3_Snackbar = 6536;

    public static final int ThemeOverlay_Material3_TextInputEditText = 6537;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 6538;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 6539;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 6540;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 6541;

    public static final int ThemeOverlay_Material3_Toolbar_Surface = 6542;

    public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 6543;

    public static final int ThemeOverlay_MaterialComponents = 6544;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 6545;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 6546;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 6547;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 6548;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 6549;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 6550;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 6551;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 6552;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 6553;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 6554;

    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 6555;

    public static final int ThemeOverlay_MaterialComponents_Dark = 6556;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 6557;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 6558;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 6559;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 6560;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 6561;

    public static final int ThemeOverlay_MaterialComponents_Light = 6562;

    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 6563;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6564;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 6565;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 6566;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 6567;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 6568;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 6569;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 6570;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 6571;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 6572;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 6573;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 6574;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 6575;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 6576;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 6577;

    public static final int ThemeOverlay_MaterialComponents_TimePicker = 6578;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 6579;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 6580;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 6581;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 6582;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 6583;

    /**
     * The Theme_ block starts at 6371, lower than the ThemeOverlay block declared above it. It
     * runs to 6472. Code that compares or sorts these ids must go by value, not by the order the
     * names appear.
     */
    public static final int Theme_AppCompat = 6371;

    public static final int Theme_AppCompat_CompactMenu = 6372;

    public static final int Theme_AppCompat_DayNight = 6373;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 6374;

    public static final int Theme_AppCompat_DayNight_Dialog = 6375;

    /**
     * Here the value order differs from the declaration order inside one family. Dialog = 6375,
     * Dialog_Alert = 6376 and Dialog_MinWidth = 6377 all come before DialogWhenLarge = 6378, even
     * though DialogWhenLarge is declared above the other two. The same pattern repeats for the
     * AppCompat, Light, Material3 and MaterialComponents dialog groups below.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 6378;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 6376;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 6377;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 6379;

    public static final int Theme_AppCompat_Dialog = 6380;

    /**
     * Example of the same rule: Dialog 6380, Dialog_Alert 6381, Dialog_MinWidth 6382,
     * DialogWhenLarge 6383.
     */
    public static final int Theme_AppCompat_DialogWhenLarge = 6383;

    public static final int Theme_AppCompat_Dialog_Alert = 6381;

    public static final int Theme_AppCompat_Dialog_MinWidth = 6382;

    public static final int Theme_AppCompat_Empty = 6384;

    public static final int Theme_AppCompat_Light = 6385;

    public static final int Theme_AppCompat_Light_DarkActionBar = 6386;

    public static final int Theme_AppCompat_Light_Dialog = 6387;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 6390;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 6388;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 6389;

    public static final int Theme_AppCompat_Light_NoActionBar = 6391;

    public static final int Theme_AppCompat_NoActionBar = 6392;

    public static final int Theme_Design = 6393;

    public static final int Theme_Design_BottomSheetDialog = 6394;

    public static final int Theme_Design_Light = 6395;

    public static final int Theme_Design_Light_BottomSheetDialog = 6396;

    public static final int Theme_Design_Light_NoActionBar = 6397;

    public static final int Theme_Design_NoActionBar = 6398;

    public static final int Theme_Material3_Dark = 6399;

    public static final int Theme_Material3_Dark_BottomSheetDialog = 6400;

    public static final int Theme_Material3_Dark_Dialog = 6401;

    public static final int Theme_Material3_Dark_DialogWhenLarge = 6404;

    public static final int Theme_Material3_Dark_Dialog_Alert = 6402;

    public static final int Theme_Material3_Dark_Dialog_MinWidth = 6403;

    public static final int Theme_Material3_Dark_NoActionBar = 6405;

    public static final int Theme_Material3_Dark_SideSheetDialog = 6406;

    public static final int Theme_Material3_DayNight = 6407;

    public static final int Theme_Material3_DayNight_BottomSheetDialog = 6408;

    public static final int Theme_Material3_DayNight_Dialog = 6409;

    public static final int Theme_Material3_DayNight_DialogWhenLarge = 6412;

    public static final int Theme_Material3_DayNight_Dialog_Alert = 6410;

    public static final int Theme_Material3_DayNight_Dialog_MinWidth = 6411;

    public static final int Theme_Material3_DayNight_NoActionBar = 6413;

    public static final int Theme_Material3_DayNight_SideSheetDialog = 6414;

    public static final int Theme_Material3_DynamicColors_Dark = 6415;

    public static final int Theme_Material3_DynamicColors_DayNight = 6416;

    public static final int Theme_Material3_DynamicColors_Light = 6417;

    public static final int Theme_Material3_Light = 6418;

    public static final int Theme_Material3_Light_BottomSheetDialog = 6419;

    public static final int Theme_Material3_Light_Dialog = 6420;

    public static final int Theme_Material3_Light_DialogWhenLarge = 6423;

    public static final int Theme_Material3_Light_Dialog_Alert = 6421;

    public static final int Theme_Material3_Light_Dialog_MinWidth = 6422;

    public static final int Theme_Material3_Light_NoActionBar = 6424;

    public static final int Theme_Material3_Light_SideSheetDialog = 6425;

    public static final int Theme_MaterialComponents = 6426;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 6427;

    public static final int Theme_MaterialComponents_Bridge = 6428;

    public static final int Theme_MaterialComponents_CompactMenu = 6429;

    public static final int Theme_MaterialComponents_DayNight = 6430;

    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 6431;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 6432;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 6433;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 6434;

    public static final int Theme_MaterialComponents_DayNight_Dialog = 6435;

    /**
     * In this family the _Bridge, _FixedSize and _MinWidth variants take 6436 through 6442, so
     * DialogWhenLarge lands at 6443. Adding a fixed offset to a base name's value does not give a
     * variant's value.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 6443;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 6436;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 6437;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 6438;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 6439;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 6440;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 6441;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 6442;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 6444;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 6445;

    public static final int Theme_MaterialComponents_Dialog = 6446;

    /**
     * Dialog is 6446, its variants run 6447 to 6453, and DialogWhenLarge follows at 6454. Look
     * each value up by name rather than deriving it from the Dialog value.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 6454;

    public static final int Theme_MaterialComponents_Dialog_Alert = 6447;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 6448;

    public static final int Theme_MaterialComponents_Dialog_Bridge = 6449;

    public static final int Theme_MaterialComponents_Dialog_FixedSize = 6450;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 6451;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 6452;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 6453;

    public static final int Theme_MaterialComponents_Light = 6455;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 6456;

    public static final int Theme_MaterialComponents_Light_Bridge = 6457;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 6458;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6459;

    public static final int Theme_MaterialComponents_Light_Dialog = 6460;

    /**
     * Light_Dialog is 6460, its six variants fill 6461 to 6467, and Light_DialogWhenLarge comes
     * after them at 6468.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 6468;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 6461;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 6462;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 6463;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 6464;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 6465;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 6466;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 6467;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 6469;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 6470;

    public static final int Theme_MaterialComponents_NoActionBar = 6471;

    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 6472;

    /**
     * The Widget_ values pick up at 6584, one past the last ThemeOverlay value (6583). They then
     * rise without gaps through 6710, so a single range check such as 6584 to 6710 covers exactly
     * the Widget_AppCompat through Widget_Material3_Chip_Assist_Elevated names.
     */
    public static final int Widget_AppCompat_ActionBar = 6584;

    public static final int Widget_AppCompat_ActionBar_Solid = 6585;

    public static final int Widget_AppCompat_ActionBar_TabBar = 6586;

    public static final int Widget_AppCompat_ActionBar_TabText = 6587;

    public static final int Widget_AppCompat_ActionBar_TabView = 6588;

    public static final int Widget_AppCompat_ActionButton = 6589;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 6590;

    public static final int Widget_AppCompat_ActionButton_Overflow = 6591;

    public static final int Widget_AppCompat_ActionMode = 6592;

    public static final int Widget_AppCompat_ActivityChooserView = 6593;

    public static final int Widget_AppCompat_AutoCompleteTextView = 6594;

    public static final int Widget_AppCompat_Button = 6595;

    /**
     * ButtonBar is declared after the Button_ variants but numbered after them as well (6601 after
     * 6596 to 6600). Button itself is 6595, so the Button_ group sits between Button and ButtonBar
     * in value.
     */
    public static final int Widget_AppCompat_ButtonBar = 6601;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 6602;

    public static final int Widget_AppCompat_Button_Borderless = 6596;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 6597;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 6598;

    public static final int Widget_AppCompat_Button_Colored = 6599;

    public static final int Widget_AppCompat_Button_Small = 6600;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 6603;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 6604;

    public static final int Widget_AppCompat_CompoundButton_Switch = 6605;

    public static final int Widget_AppCompat_DrawerArrowToggle = 6606;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 6607;

    public static final int Widget_AppCompat_EditText = 6608;

    public static final int Widget_AppCompat_ImageButton = 6609;

    public static final int Widget_AppCompat_Light_ActionBar = 6610;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 6611;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 6612;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 6613;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 6614;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 6615;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 6616;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 6617;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 6618;

    public static final int Widget_AppCompat_Light_ActionButton = 6619;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 6620;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 6621;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 6622;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 6623;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 6624;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 6625;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 6626;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 6627;

    public static final int Widget_AppCompat_Light_PopupMenu = 6628;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 6629;

    public static final int Widget_AppCompat_Light_SearchView = 6630;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 6631;

    public static final int Widget_AppCompat_ListMenuView = 6632;

    public static final int Widget_AppCompat_ListPopupWindow = 6633;

    public static final int Widget_AppCompat_ListView = 6634;

    public static final int Widget_AppCompat_ListView_DropDown = 6635;

    public static final int Widget_AppCompat_ListView_Menu = 6636;

    public static final int Widget_AppCompat_PopupMenu = 6637;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 6638;

    public static final int Widget_AppCompat_PopupWindow = 6639;

    public static final int Widget_AppCompat_ProgressBar = 6640;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 6641;

    public static final int Widget_AppCompat_RatingBar = 6642;

    public static final int Widget_AppCompat_RatingBar_Indicator = 6643;

    public static final int Widget_AppCompat_RatingBar_Small = 6644;

    public static final int Widget_AppCompat_SearchView = 6645;

    public static final int Widget_AppCompat_SearchView_ActionBar = 6646;

    public static final int Widget_AppCompat_SeekBar = 6647;

    public static final int Widget_AppCompat_SeekBar_Discrete = 6648;

    public static final int Widget_AppCompat_Spinner = 6649;

    public static final int Widget_AppCompat_Spinner_DropDown = 6650;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 6651;

    public static final int Widget_AppCompat_Spinner_Underlined = 6652;

    public static final int Widget_AppCompat_TextView = 6653;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 6654;

    public static final int Widget_AppCompat_Toolbar = 6655;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 6656;

    /**
     * The Widget_Compat names continue the same count from Widget_AppCompat (6656, then 6657).
     * Inserting a name here would shift every later value if the numbering were redone in this
     * order.
     */
    public static final int Widget_Compat_NotificationActionContainer = 6657;

    public static final int Widget_Compat_NotificationActionText = 6658;

    public static final int Widget_Design_AppBarLayout = 6659;

    public static final int Widget_Design_BottomNavigationView = 6660;

    public static final int Widget_Design_BottomSheet_Modal = 6661;

    public static final int Widget_Design_CollapsingToolbar = 6662;

    public static final int Widget_Design_FloatingActionButton = 6663;

    public static final int Widget_Design_NavigationView = 6664;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 6665;

    public static final int Widget_Design_Snackbar = 6666;

    public static final int Widget_Design_TabLayout = 6667;

    public static final int Widget_Design_TextInputEditText = 6668;

    public static final int Widget_Design_TextInputLayout = 6669;

    public static final int Widget_Material3_ActionBar_Solid = 6670;

    public static final int Widget_Material3_ActionMode = 6671;

    public static final int Widget_Material3_AppBarLayout = 6672;

    public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 6673;

    public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 6674;

    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 6675;

    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 6676;

    public static final int Widget_Material3_Badge = 6677;

    public static final int Widget_Material3_BottomAppBar = 6678;

    public static final int Widget_Material3_BottomAppBar_Button_Navigation = 6679;

    public static final int Widget_Material3_BottomAppBar_Legacy = 6680;

    public static final int Widget_Material3_BottomNavigationView = 6681;

    public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 6682;

    public static final int Widget_Material3_BottomSheet = 6683;

    public static final int Widget_Material3_BottomSheet_DragHandle = 6684;

    public static final int Widget_Material3_BottomSheet_Modal = 6685;

    public static final int Widget_Material3_Button = 6686;

    public static final int Widget_Material3_Button_ElevatedButton = 6687;

    public static final int Widget_Material3_Button_ElevatedButton_Icon = 6688;

    public static final int Widget_Material3_Button_Icon = 6689;

    public static final int Widget_Material3_Button_IconButton = 6690;

    public static final int Widget_Material3_Button_IconButton_Filled = 6691;

    public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 6692;

    public static final int Widget_Material3_Button_IconButton_Outlined = 6693;

    public static final int Widget_Material3_Button_OutlinedButton = 6694;

    public static final int Widget_Material3_Button_OutlinedButton_Icon = 6695;

    public static final int Widget_Material3_Button_TextButton = 6696;

    public static final int Widget_Material3_Button_TextButton_Dialog = 6697;

    public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 6698;

    public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 6699;

    public static final int Widget_Material3_Button_TextButton_Icon = 6700;

    public static final int Widget_Material3_Button_TextButton_Snackbar = 6701;

    public static final int Widget_Material3_Button_TonalButton = 6702;

    public static final int Widget_Material3_Button_TonalButton_Icon = 6703;

    public static final int Widget_Material3_Button_UnelevatedButton = 6704;

    public static final int Widget_Material3_CardView_Elevated = 6705;

    public static final int Widget_Material3_CardView_Filled = 6706;

    public static final int Widget_Material3_CardView_Outlined = 6707;

    public static final int Widget_Material3_CheckedTextView = 6708;

    public static final int Widget_Material3_Chip_Assist = 6709;

    public static final int Widget_Material3_Chip_Assist_Elevated = 6710;

    /**
     * ChipGroup is 6719, and no constant in this class takes 6711 through 6718. Code must not
     * assume the ids here are contiguous or step through them by counting up from a known value.
     */
    public static final int Widget_Material3_ChipGroup = 6719;
  }

}
