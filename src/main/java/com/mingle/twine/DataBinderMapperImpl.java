/*
 * Maps Android layout resource ids and root-view tag strings to the binding classes for this
 * module's 183 data-bound layouts, so the data binding runtime can build a ViewDataBinding for an
 * inflated view. A resource id is first turned into a dense internal id from 1 to 183 by
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks one of four helper methods by block of 50
 * ids, and that helper checks the root view's tag string before it constructs the binding.
 * getLayoutId works the other way: it turns a tag string into a resource id through the lazily
 * built InnerLayoutIdLookup map. getMappers lists the mappers of other modules, whose layouts this
 * class does not cover. The internal-id constants, the lookup entries, the switch cases and the
 * tag keys are matched against each other at run time, so all four must be changed together.
 */
package com.mingle.twine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityAccountSettingsBinding;
import com.mingle.twine.ActivityAddTagBinding;
import databinding.ActivityBannedBinding;
import com.mingle.twine.ActivityCodeOfConductBinding;
import com.mingle.twine.ActivityCountrySelectionBinding;
import com.mingle.twine.ActivityDailySetOfLikesBinding;
import com.mingle.twine.ActivityFeedFilterBinding;
import com.mingle.twine.ActivityFeedProfileBinding;
import com.mingle.twine.ActivityForgotPasswordBinding;
import com.mingle.twine.ActivityGdprBinding;
import databinding.ActivityGetCoinsBinding;
import com.mingle.twine.ActivityInboxBlockedUsersBinding;
import com.mingle.twine.ActivityInboxConversationBinding;
import com.mingle.twine.ActivityInputLocationBinding;
import com.mingle.twine.ActivityInviteFriendBinding;
import com.mingle.twine.ActivityItemsSelectionBinding;
import com.mingle.twine.ActivityLanguageSettingBinding;
import com.mingle.twine.ActivityLoginBinding;
import com.mingle.twine.ActivityMediaViewerBinding;
import com.mingle.twine.ActivityMediasGuidelinesBinding;
import com.mingle.twine.ActivityMyFansBinding;
import com.mingle.twine.ActivityMyProfileBinding;
import com.mingle.twine.ActivityMyProfileMediasBinding;
import com.mingle.twine.ActivityMyProfilePreviewBinding;
import com.mingle.twine.ActivityNotificationsBinding;
import com.mingle.twine.ActivityPeopleILikedBinding;
import com.mingle.twine.ActivityPlaceSearchBinding;
import com.mingle.twine.ActivityPowerAccountBinding;
import com.mingle.twine.ActivityPowerAccountPolicyBinding;
import com.mingle.twine.ActivityPreviewMediaBinding;
import com.mingle.twine.ActivityPrivacyPolicyBinding;
import com.mingle.twine.ActivityPushNotificationConfigBinding;
import com.mingle.twine.ActivityRandomRewardBinding;
import com.mingle.twine.ActivityResetPasswordBinding;
import com.mingle.twine.ActivitySignUpBinding;
import com.mingle.twine.ActivitySignupInfoBinding;
import com.mingle.twine.ActivitySplashScreenBinding;
import com.mingle.twine.ActivityTermConditionsBinding;
import com.mingle.twine.ActivityTutorialBinding;
import com.mingle.twine.ActivityVerifyAccountBinding;
import com.mingle.twine.ActivityVerifyPhotoBinding;
import com.mingle.twine.ActivityWebViewBinding;
import com.mingle.twine.ActivityWhoViewedMeBinding;
import com.mingle.twine.AppBarMainBinding;
import com.mingle.twine.DialogChangePasswordSuccessBinding;
import com.mingle.twine.DialogCommonErrorLayoutBinding;
import com.mingle.twine.DialogConfirmBinding;
import com.mingle.twine.DialogDeleteAccountBinding;
import com.mingle.twine.DialogFeedUserStatusBinding;
import com.mingle.twine.DialogFlashMessagePreviewBinding;
import com.mingle.twine.DialogFreeChatConfirmBinding;
import com.mingle.twine.DialogFreeUnlockFanConfirmBinding;
import com.mingle.twine.DialogGetCoinsBinding;
import com.mingle.twine.DialogLoginBonusBinding;
import com.mingle.twine.DialogMatchingBinding;
import com.mingle.twine.DialogMultiSayHiBinding;
import com.mingle.twine.DialogPhotosViewpagerBinding;
import com.mingle.twine.DialogRandomOfferDiscountExpiredBinding;
import com.mingle.twine.DialogRemindInfoBinding;
import com.mingle.twine.DialogRequireAboutBinding;
import com.mingle.twine.DialogRequireEducationBinding;
import com.mingle.twine.DialogRequireEmailBinding;
import com.mingle.twine.DialogRequireOccupationBinding;
import com.mingle.twine.DialogRetryBinding;
import com.mingle.twine.DialogRewardedVideoOutOfCoinsBinding;
import com.mingle.twine.DialogSaleEventCampaignBinding;
import com.mingle.twine.DialogSayHiConfirmBinding;
import com.mingle.twine.DialogSayHiRewardBinding;
import com.mingle.twine.DialogSimpleBinding;
import com.mingle.twine.DialogTestModeBinding;
import com.mingle.twine.DialogUnderMaintenanceBinding;
import com.mingle.twine.ForgotEmailSentDialogBinding;
import com.mingle.twine.FragmentAccountSettingsBinding;
import com.mingle.twine.FragmentAdOverlayDialogBinding;
import com.mingle.twine.FragmentCameraBinding;
import com.mingle.twine.FragmentCameraVerifyPhotoBinding;
import com.mingle.twine.FragmentChangePasswordBinding;
import com.mingle.twine.FragmentCsBadFeedbackBinding;
import com.mingle.twine.FragmentCsFeedbackBinding;
import com.mingle.twine.FragmentCsHappyFeedbackBinding;
import com.mingle.twine.FragmentFeedFilterBinding;
import com.mingle.twine.FragmentFeedProfileInfoDialogBinding;
import com.mingle.twine.FragmentFeedProfileMediaItemBinding;
import com.mingle.twine.FragmentFeedVideoBinding;
import com.mingle.twine.FragmentForgotPasswordBinding;
import com.mingle.twine.FragmentInboxBinding;
import com.mingle.twine.FragmentInboxBlockedUsersBinding;
import com.mingle.twine.FragmentInboxCharmBinding;
import com.mingle.twine.FragmentInboxConversationBinding;
import com.mingle.twine.FragmentInboxConversationsBinding;
import com.mingle.twine.FragmentInputLocationBinding;
import com.mingle.twine.FragmentItemsSelectionBinding;
import com.mingle.twine.FragmentLocationEnableDialogBinding;
import com.mingle.twine.FragmentLoginBinding;
import com.mingle.twine.FragmentMeBinding;
import com.mingle.twine.FragmentMeetBinding;
import com.mingle.twine.FragmentMeetCardsBinding;
import com.mingle.twine.FragmentMyProfileBinding;
import com.mingle.twine.FragmentMyProfileMediaBinding;
import com.mingle.twine.FragmentMyProfileMediasBinding;
import com.mingle.twine.FragmentMyProfileMediasActionBinding;
import com.mingle.twine.FragmentMyProfilePreviewBinding;
import com.mingle.twine.FragmentMyProfilePreviewMediaBinding;
import com.mingle.twine.FragmentNameAgeSelectionBinding;
import com.mingle.twine.FragmentNotificationBinding;
import com.mingle.twine.FragmentNotificationsBinding;
import com.mingle.twine.FragmentPhotoReviewBinding;
import com.mingle.twine.FragmentPlaceSearchBinding;
import com.mingle.twine.FragmentProfileInfoDialogBinding;
import com.mingle.twine.FragmentPushNotificationConfigBinding;
import com.mingle.twine.FragmentRandomRewardBinding;
import com.mingle.twine.FragmentReligionSeriousnessSelectionBinding;
import com.mingle.twine.FragmentSetPasswordBinding;
import com.mingle.twine.FragmentSignupInfoBinding;
import com.mingle.twine.FragmentUnlockSuccessBinding;
import com.mingle.twine.FragmentUploadPhotoDialogBinding;
import com.mingle.twine.FragmentVerifyPhotoBinding;
import com.mingle.twine.FragmentVideoReviewBinding;
import com.mingle.twine.FragmentWebviewBinding;
import com.mingle.twine.FragmentWhoOnlineBinding;
import com.mingle.twine.LayoutBlurryUnpublicProfileBinding;
import com.mingle.twine.LayoutIceBreakItemBinding;
import com.mingle.twine.LayoutInboxMatchingBinding;
import com.mingle.twine.LayoutInboxRemindedBinding;
import com.mingle.twine.LayoutLogoutConfirmBinding;
import com.mingle.twine.LayoutMediaItemBinding;
import com.mingle.twine.LayoutMeetCardFeedUserMediaBinding;
import com.mingle.twine.LayoutMeetCardTutorialBinding;
import com.mingle.twine.LayoutModeItemBinding;
import com.mingle.twine.LayoutNativeAdGridBinding;
import com.mingle.twine.LayoutNativeAdProfileFullBinding;
import com.mingle.twine.LayoutNewfaceItemBinding;
import com.mingle.twine.LayoutPowerAccountExpiredBinding;
import com.mingle.twine.LayoutPowerAccountPackageBinding;
import com.mingle.twine.LayoutPowerAccountPackageSaleBinding;
import com.mingle.twine.LayoutPowerAccountRetryBinding;
import com.mingle.twine.LayoutSaleEventCampaignCardBinding;
import com.mingle.twine.LayoutSetPasswordConfirmBinding;
import com.mingle.twine.LayoutSuccessfullyPurchasePaDialogBinding;
import com.mingle.twine.LayoutUpgradeAccountLookingForCountriesBinding;
import com.mingle.twine.LayoutVerifyPhotoExplanationBinding;
import com.mingle.twine.LayoutVideosFragmentBinding;
import com.mingle.twine.MeetSkeletonViewBinding;
import com.mingle.twine.PhotoFragmentBinding;
import com.mingle.twine.TopSheetDialogBinding;
import com.mingle.twine.TwCheckableCountryItemBinding;
import com.mingle.twine.ViewAppBarLayoutBinding;
import com.mingle.twine.ViewBlockedUserItemBinding;
import com.mingle.twine.ViewCharmItemBinding;
import com.mingle.twine.ViewCoinItemBinding;
import com.mingle.twine.ViewCoinItemDialogBinding;
import com.mingle.twine.ViewContentMainBinding;
import com.mingle.twine.ViewConversationItemBinding;
import com.mingle.twine.ViewDailySetOfLikeItemBinding;
import com.mingle.twine.ViewFeedFooterBinding;
import com.mingle.twine.ViewFeedNoVideoBinding;
import com.mingle.twine.ViewFeedPhotoBinding;
import com.mingle.twine.ViewFeedVideoBinding;
import com.mingle.twine.ViewGdprBinding;
import com.mingle.twine.ViewGetCoinsBinding;
import com.mingle.twine.ViewInboxNativeAdBinding;
import com.mingle.twine.ViewInboxPowerAccountAdItemBinding;
import com.mingle.twine.ViewInboxTabHisBinding;
import com.mingle.twine.ViewInboxTabMessagesBinding;
import com.mingle.twine.ViewIntroduceDescriptionBinding;
import com.mingle.twine.ViewLinkAccountPagerItemBinding;
import com.mingle.twine.ViewMediaPopupMenuWindowBinding;
import com.mingle.twine.ViewNotificationItemBinding;
import com.mingle.twine.ViewNotificationSaleEventItemBinding;
import com.mingle.twine.ViewPlaceDetailBinding;
import com.mingle.twine.ViewPowerAccountBinding;
import com.mingle.twine.ViewPowerAccountFeatureItemBinding;
import com.mingle.twine.ViewPowerAccountFeatureTextItemBinding;
import com.mingle.twine.ViewPowerAccountSubscriptionItemBinding;
import com.mingle.twine.ViewReportUserListItemBinding;
import com.mingle.twine.ViewSaleEventCampaignFeatureItemBinding;
import com.mingle.twine.ViewSayhiItemBinding;
import com.mingle.twine.ViewSuggestTagLayoutItemBinding;
import com.mingle.twine.ViewSuggestTagTokenBinding;
import com.mingle.twine.ViewSystemMessageItemBinding;
import com.mingle.twine.ViewTagTokenBinding;
import com.mingle.twine.ViewUserMediaItemBinding;
import com.mingle.twine.ViewUserMediaPlaceholderItemBinding;

/**
 * Holds no instance state: every table is static and is filled once during class initialisation,
 * and every method reads only its arguments and those tables. Two instances therefore behave
 * identically, and any number of calls give the same answers for the same resource id and tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "not one of this module's layouts". If this constant were
   * renumbered to 0, activity_account_settings could not be told apart from an unknown layout, and
   * getDataBinder would return null for it instead of building ActivityAccountSettingsBinding.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSETTINGS = 1;

  /**
   * The ids run consecutively from 1 to 183 with no gaps. They follow the alphabetical order of
   * the layout resource names, which is also the order of the lookup entries, the switch cases and
   * the tag keys below. A gap is harmless only inside a block of 50. Two constants with the same
   * value in one helper's switch fail to compile. A value moved into another block of 50 sends
   * that layout to a helper with no case for it, and getDataBinder then returns null.
   */
  private static final int LAYOUT_ACTIVITYADDTAG = 2;

  private static final int LAYOUT_ACTIVITYBANNED = 3;

  private static final int LAYOUT_ACTIVITYCODEOFCONDUCT = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRYSELECTION = 5;

  private static final int LAYOUT_ACTIVITYDAILYSETOFLIKES = 6;

  private static final int LAYOUT_ACTIVITYFEEDFILTER = 7;

  private static final int LAYOUT_ACTIVITYFEEDPROFILE = 8;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYGDPR = 10;

  private static final int LAYOUT_ACTIVITYGETCOINS = 11;

  private static final int LAYOUT_ACTIVITYINBOXBLOCKEDUSERS = 12;

  private static final int LAYOUT_ACTIVITYINBOXCONVERSATION = 13;

  private static final int LAYOUT_ACTIVITYINPUTLOCATION = 14;

  private static final int LAYOUT_ACTIVITYINVITEFRIEND = 15;

  private static final int LAYOUT_ACTIVITYITEMSSELECTION = 16;

  private static final int LAYOUT_ACTIVITYLANGUAGESETTING = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYMEDIAVIEWER = 19;

  private static final int LAYOUT_ACTIVITYMEDIASGUIDELINES = 20;

  private static final int LAYOUT_ACTIVITYMYFANS = 21;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 22;

  private static final int LAYOUT_ACTIVITYMYPROFILEMEDIAS = 23;

  private static final int LAYOUT_ACTIVITYMYPROFILEPREVIEW = 24;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 25;

  private static final int LAYOUT_ACTIVITYPEOPLEILIKED = 26;

  private static final int LAYOUT_ACTIVITYPLACESEARCH = 27;

  private static final int LAYOUT_ACTIVITYPOWERACCOUNT = 28;

  private static final int LAYOUT_ACTIVITYPOWERACCOUNTPOLICY = 29;

  private static final int LAYOUT_ACTIVITYPREVIEWMEDIA = 30;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 31;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG = 32;

  private static final int LAYOUT_ACTIVITYRANDOMREWARD = 33;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 34;

  private static final int LAYOUT_ACTIVITYSIGNUP = 35;

  private static final int LAYOUT_ACTIVITYSIGNUPINFO = 36;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 37;

  private static final int LAYOUT_ACTIVITYTERMCONDITIONS = 38;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 39;

  private static final int LAYOUT_ACTIVITYVERIFYACCOUNT = 40;

  private static final int LAYOUT_ACTIVITYVERIFYPHOTO = 41;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 42;

  private static final int LAYOUT_ACTIVITYWHOVIEWEDME = 43;

  /**
   * app_bar_main sits between the activity_ and dialog_ names only because "ap" sorts after "ac"
   * and before "d". The numbering follows plain alphabetical order of resource names, not any
   * grouping by screen type.
   */
  private static final int LAYOUT_APPBARMAIN = 44;

  private static final int LAYOUT_DIALOGCHANGEPASSWORDSUCCESS = 45;

  private static final int LAYOUT_DIALOGCOMMONERRORLAYOUT = 46;

  private static final int LAYOUT_DIALOGCONFIRM = 47;

  private static final int LAYOUT_DIALOGDELETEACCOUNT = 48;

  private static final int LAYOUT_DIALOGFEEDUSERSTATUS = 49;

  /**
   * Last id of block 0: (50 - 1) / 50 = 0 in integer division, so dialog_flash_message_preview is
   * the final case served by internalGetViewDataBinding0. Any layout inserted before it
   * alphabetically pushes it to 51 and into internalGetViewDataBinding1, and its case must move
   * with it.
   */
  private static final int LAYOUT_DIALOGFLASHMESSAGEPREVIEW = 50;

  /**
   * First id of block 1: (51 - 1) / 50 = 1, so dialog_free_chat_confirm is handled by
   * internalGetViewDataBinding1, although it sits right after dialog_flash_message_preview in the
   * list.
   */
  private static final int LAYOUT_DIALOGFREECHATCONFIRM = 51;

  private static final int LAYOUT_DIALOGFREEUNLOCKFANCONFIRM = 52;

  private static final int LAYOUT_DIALOGGETCOINS = 53;

  private static final int LAYOUT_DIALOGLOGINBONUS = 54;

  private static final int LAYOUT_DIALOGMATCHING = 55;

  private static final int LAYOUT_DIALOGMULTISAYHI = 56;

  private static final int LAYOUT_DIALOGPHOTOSVIEWPAGER = 57;

  private static final int LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED = 58;

  private static final int LAYOUT_DIALOGREMINDINFO = 59;

  private static final int LAYOUT_DIALOGREQUIREABOUT = 60;

  private static final int LAYOUT_DIALOGREQUIREEDUCATION = 61;

  private static final int LAYOUT_DIALOGREQUIREEMAIL = 62;

  private static final int LAYOUT_DIALOGREQUIREOCCUPATION = 63;

  private static final int LAYOUT_DIALOGRETRY = 64;

  private static final int LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS = 65;

  private static final int LAYOUT_DIALOGSALEEVENTCAMPAIGN = 66;

  private static final int LAYOUT_DIALOGSAYHICONFIRM = 67;

  private static final int LAYOUT_DIALOGSAYHIREWARD = 68;

  private static final int LAYOUT_DIALOGSIMPLE = 69;

  private static final int LAYOUT_DIALOGTESTMODE = 70;

  private static final int LAYOUT_DIALOGUNDERMAINTENANCE = 71;

  /**
   * forgot_email_sent_dialog falls between the dialog_ and fragment_ names because "fo" sorts
   * before "fr". Its id, 72, comes from that position alone.
   */
  private static final int LAYOUT_FORGOTEMAILSENTDIALOG = 72;

  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 73;

  private static final int LAYOUT_FRAGMENTADOVERLAYDIALOG = 74;

  private static final int LAYOUT_FRAGMENTCAMERA = 75;

  private static final int LAYOUT_FRAGMENTCAMERAVERIFYPHOTO = 76;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 77;

  private static final int LAYOUT_FRAGMENTCSBADFEEDBACK = 78;

  private static final int LAYOUT_FRAGMENTCSFEEDBACK = 79;

  private static final int LAYOUT_FRAGMENTCSHAPPYFEEDBACK = 80;

  private static final int LAYOUT_FRAGMENTFEEDFILTER = 81;

  private static final int LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG = 82;

  private static final int LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM = 83;

  private static final int LAYOUT_FRAGMENTFEEDVIDEO = 84;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 85;

  private static final int LAYOUT_FRAGMENTINBOX = 86;

  private static final int LAYOUT_FRAGMENTINBOXBLOCKEDUSERS = 87;

  private static final int LAYOUT_FRAGMENTINBOXCHARM = 88;

  private static final int LAYOUT_FRAGMENTINBOXCONVERSATION = 89;

  private static final int LAYOUT_FRAGMENTINBOXCONVERSATIONS = 90;

  private static final int LAYOUT_FRAGMENTINPUTLOCATION = 91;

  private static final int LAYOUT_FRAGMENTITEMSSELECTION = 92;

  private static final int LAYOUT_FRAGMENTLOCATIONENABLEDIALOG = 93;

  private static final int LAYOUT_FRAGMENTLOGIN = 94;

  /**
   * fragment_me has internal id 95, so getDataBinder computes (95 - 1) / 50 = 1 and hands it to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTME = 95;

  private static final int LAYOUT_FRAGMENTMEET = 96;

  private static final int LAYOUT_FRAGMENTMEETCARDS = 97;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 98;

  private static final int LAYOUT_FRAGMENTMYPROFILEMEDIA = 99;

  /**
   * Last id of block 1: (100 - 1) / 50 = 1, so fragment_my_profile_medias is still served by
   * internalGetViewDataBinding1 and not by the next helper.
   */
  private static final int LAYOUT_FRAGMENTMYPROFILEMEDIAS = 100;

  /**
   * First id of block 2: (101 - 1) / 50 = 2, so fragment_my_profile_medias_action goes to
   * internalGetViewDataBinding2, one id after fragment_my_profile_medias went to helper 1.
   */
  private static final int LAYOUT_FRAGMENTMYPROFILEMEDIASACTION = 101;

  private static final int LAYOUT_FRAGMENTMYPROFILEPREVIEW = 102;

  private static final int LAYOUT_FRAGMENTMYPROFILEPREVIEWMEDIA = 103;

  private static final int LAYOUT_FRAGMENTNAMEAGESELECTION = 104;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 105;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 106;

  private static final int LAYOUT_FRAGMENTPHOTOREVIEW = 107;

  private static final int LAYOUT_FRAGMENTPLACESEARCH = 108;

  private static final int LAYOUT_FRAGMENTPROFILEINFODIALOG = 109;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG = 110;

  private static final int LAYOUT_FRAGMENTRANDOMREWARD = 111;

  private static final int LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION = 112;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 113;

  private static final int LAYOUT_FRAGMENTSIGNUPINFO = 114;

  private static final int LAYOUT_FRAGMENTUNLOCKSUCCESS = 115;

  private static final int LAYOUT_FRAGMENTUPLOADPHOTODIALOG = 116;

  private static final int LAYOUT_FRAGMENTVERIFYPHOTO = 117;

  private static final int LAYOUT_FRAGMENTVIDEOREVIEW = 118;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 119;

  private static final int LAYOUT_FRAGMENTWHOONLINE = 120;

  /**
   * Each constant name is LAYOUT_ followed by the resource name upper-cased with underscores
   * removed. A resource whose name already begins with layout_ therefore yields a doubled
   * LAYOUT_LAYOUT prefix, as here for layout_blurry_unpublic_profile.
   */
  private static final int LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE = 121;

  private static final int LAYOUT_LAYOUTICEBREAKITEM = 122;

  private static final int LAYOUT_LAYOUTINBOXMATCHING = 123;

  private static final int LAYOUT_LAYOUTINBOXREMINDED = 124;

  private static final int LAYOUT_LAYOUTLOGOUTCONFIRM = 125;

  private static final int LAYOUT_LAYOUTMEDIAITEM = 126;

  private static final int LAYOUT_LAYOUTMEETCARDFEEDUSERMEDIA = 127;

  private static final int LAYOUT_LAYOUTMEETCARDTUTORIAL = 128;

  private static final int LAYOUT_LAYOUTMODEITEM = 129;

  private static final int LAYOUT_LAYOUTNATIVEADGRID = 130;

  private static final int LAYOUT_LAYOUTNATIVEADPROFILEFULL = 131;

  private static final int LAYOUT_LAYOUTNEWFACEITEM = 132;

  private static final int LAYOUT_LAYOUTPOWERACCOUNTEXPIRED = 133;

  private static final int LAYOUT_LAYOUTPOWERACCOUNTPACKAGE = 134;

  private static final int LAYOUT_LAYOUTPOWERACCOUNTPACKAGESALE = 135;

  private static final int LAYOUT_LAYOUTPOWERACCOUNTRETRY = 136;

  private static final int LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD = 137;

  private static final int LAYOUT_LAYOUTSETPASSWORDCONFIRM = 138;

  private static final int LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG = 139;

  private static final int LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES = 140;

  private static final int LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION = 141;

  private static final int LAYOUT_LAYOUTVIDEOSFRAGMENT = 142;

  /**
   * meet_skeleton_view, photo_fragment, top_sheet_dialog and tw_checkable_country_item keep their
   * places by alphabetical order ("me" < "ph" < "to" < "tw" < "vi"), between the layout_ group and
   * the view_ group.
   */
  private static final int LAYOUT_MEETSKELETONVIEW = 143;

  private static final int LAYOUT_PHOTOFRAGMENT = 144;

  private static final int LAYOUT_TOPSHEETDIALOG = 145;

  private static final int LAYOUT_TWCHECKABLECOUNTRYITEM = 146;

  private static final int LAYOUT_VIEWAPPBARLAYOUT = 147;

  private static final int LAYOUT_VIEWBLOCKEDUSERITEM = 148;

  private static final int LAYOUT_VIEWCHARMITEM = 149;

  /**
   * Last id of block 2: (150 - 1) / 50 = 2, so view_coin_item is the last case of
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_VIEWCOINITEM = 150;

  /**
   * First id of block 3: (151 - 1) / 50 = 3. view_coin_item_dialog is therefore handled by
   * internalGetViewDataBinding3, while view_coin_item, whose name differs only by the suffix, is
   * handled by helper 2.
   */
  private static final int LAYOUT_VIEWCOINITEMDIALOG = 151;

  private static final int LAYOUT_VIEWCONTENTMAIN = 152;

  private static final int LAYOUT_VIEWCONVERSATIONITEM = 153;

  private static final int LAYOUT_VIEWDAILYSETOFLIKEITEM = 154;

  private static final int LAYOUT_VIEWFEEDFOOTER = 155;

  private static final int LAYOUT_VIEWFEEDNOVIDEO = 156;

  private static final int LAYOUT_VIEWFEEDPHOTO = 157;

  private static final int LAYOUT_VIEWFEEDVIDEO = 158;

  private static final int LAYOUT_VIEWGDPR = 159;

  private static final int LAYOUT_VIEWGETCOINS = 160;

  private static final int LAYOUT_VIEWINBOXNATIVEAD = 161;

  private static final int LAYOUT_VIEWINBOXPOWERACCOUNTADITEM = 162;

  private static final int LAYOUT_VIEWINBOXTABHIS = 163;

  private static final int LAYOUT_VIEWINBOXTABMESSAGES = 164;

  private static final int LAYOUT_VIEWINTRODUCEDESCRIPTION = 165;

  private static final int LAYOUT_VIEWLINKACCOUNTPAGERITEM = 166;

  private static final int LAYOUT_VIEWMEDIAPOPUPMENUWINDOW = 167;

  private static final int LAYOUT_VIEWNOTIFICATIONITEM = 168;

  private static final int LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM = 169;

  private static final int LAYOUT_VIEWPLACEDETAIL = 170;

  private static final int LAYOUT_VIEWPOWERACCOUNT = 171;

  private static final int LAYOUT_VIEWPOWERACCOUNTFEATUREITEM = 172;

  private static final int LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM = 173;

  private static final int LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM = 174;

  private static final int LAYOUT_VIEWREPORTUSERLISTITEM = 175;

  private static final int LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM = 176;

  private static final int LAYOUT_VIEWSAYHIITEM = 177;

  private static final int LAYOUT_VIEWSUGGESTTAGLAYOUTITEM = 178;

  private static final int LAYOUT_VIEWSUGGESTTAGTOKEN = 179;

  private static final int LAYOUT_VIEWSYSTEMMESSAGEITEM = 180;

  private static final int LAYOUT_VIEWTAGTOKEN = 181;

  private static final int LAYOUT_VIEWUSERMEDIAITEM = 182;

  /**
   * Highest internal id, and the count of layouts this mapper covers. (183 - 1) / 50 = 3, the last
   * block index getDataBinder switches on. Block 3 can take ids up to 200, since (200 - 1) / 50 =
   * 3. Id 201 would give index 4, which has no case in getDataBinder and falls through to return
   * null.
   */
  private static final int LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM = 183;

  /**
   * Keys are R.layout resource ids and values are the dense internal ids 1 to 183. The initial
   * capacity of 183 equals the number of puts in the static block, so the map's arrays do not need
   * to grow while it is filled. After that block it is only read, through get in both
   * getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(183);

  static {
    // Runs once, when the class is initialised, so the table is complete before any getDataBinder
    // call can read it. A layout whose constant and helper case exist but whose entry here is
    // missing still gets 0 from the lookup, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_settings, LAYOUT_ACTIVITYACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tag, LAYOUT_ACTIVITYADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_banned, LAYOUT_ACTIVITYBANNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_code_of_conduct, LAYOUT_ACTIVITYCODEOFCONDUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_selection, LAYOUT_ACTIVITYCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_set_of_likes, LAYOUT_ACTIVITYDAILYSETOFLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_filter, LAYOUT_ACTIVITYFEEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_profile, LAYOUT_ACTIVITYFEEDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gdpr, LAYOUT_ACTIVITYGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_coins, LAYOUT_ACTIVITYGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_blocked_users, LAYOUT_ACTIVITYINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_conversation, LAYOUT_ACTIVITYINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_location, LAYOUT_ACTIVITYINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_items_selection, LAYOUT_ACTIVITYITEMSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_setting, LAYOUT_ACTIVITYLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_viewer, LAYOUT_ACTIVITYMEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medias_guidelines, LAYOUT_ACTIVITYMEDIASGUIDELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_fans, LAYOUT_ACTIVITYMYFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile_medias, LAYOUT_ACTIVITYMYPROFILEMEDIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile_preview, LAYOUT_ACTIVITYMYPROFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    // activity_people_i_liked becomes LAYOUT_ACTIVITYPEOPLEILIKED. Removing underscores can join
    // words, but each resource name is unique, so each constant name is unique too.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_people_i_liked, LAYOUT_ACTIVITYPEOPLEILIKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_search, LAYOUT_ACTIVITYPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_account, LAYOUT_ACTIVITYPOWERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_account_policy, LAYOUT_ACTIVITYPOWERACCOUNTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_media, LAYOUT_ACTIVITYPREVIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notification_config, LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_random_reward, LAYOUT_ACTIVITYRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup_info, LAYOUT_ACTIVITYSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_term_conditions, LAYOUT_ACTIVITYTERMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_account, LAYOUT_ACTIVITYVERIFYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_photo, LAYOUT_ACTIVITYVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_who_viewed_me, LAYOUT_ACTIVITYWHOVIEWEDME);
    // app_bar_main pairs with LAYOUT_APPBARMAIN, internal id 44, which (44 - 1) / 50 = 0 places in
    // internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_password_success, LAYOUT_DIALOGCHANGEPASSWORDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_error_layout, LAYOUT_DIALOGCOMMONERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_account, LAYOUT_DIALOGDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feed_user_status, LAYOUT_DIALOGFEEDUSERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_flash_message_preview, LAYOUT_DIALOGFLASHMESSAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_chat_confirm, LAYOUT_DIALOGFREECHATCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_unlock_fan_confirm, LAYOUT_DIALOGFREEUNLOCKFANCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_get_coins, LAYOUT_DIALOGGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_bonus, LAYOUT_DIALOGLOGINBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_matching, LAYOUT_DIALOGMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_say_hi, LAYOUT_DIALOGMULTISAYHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photos_viewpager, LAYOUT_DIALOGPHOTOSVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_random_offer_discount_expired, LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind_info, LAYOUT_DIALOGREMINDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_about, LAYOUT_DIALOGREQUIREABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_education, LAYOUT_DIALOGREQUIREEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_email, LAYOUT_DIALOGREQUIREEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_occupation, LAYOUT_DIALOGREQUIREOCCUPATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_retry, LAYOUT_DIALOGRETRY);
    // The resource is spelled dialog_rewarded_video_outofcoins, and that spelling is what the
    // helper's tag string and the tag key use. The binding class
    // DialogRewardedVideoOutOfCoinsBinding is capitalised differently, and only the resource
    // spelling is compared at run time.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewarded_video_outofcoins, LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sale_event_campaign, LAYOUT_DIALOGSALEEVENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_confirm, LAYOUT_DIALOGSAYHICONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_reward, LAYOUT_DIALOGSAYHIREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_test_mode, LAYOUT_DIALOGTESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_under_maintenance, LAYOUT_DIALOGUNDERMAINTENANCE);
    // Maps forgot_email_sent_dialog to internal id 72, which (72 - 1) / 50 = 1 sends to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_email_sent_dialog, LAYOUT_FORGOTEMAILSENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ad_overlay_dialog, LAYOUT_FRAGMENTADOVERLAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_verify_photo, LAYOUT_FRAGMENTCAMERAVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_bad_feedback, LAYOUT_FRAGMENTCSBADFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_feedback, LAYOUT_FRAGMENTCSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_happy_feedback, LAYOUT_FRAGMENTCSHAPPYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_filter, LAYOUT_FRAGMENTFEEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_profile_info_dialog, LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_profile_media_item, LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_video, LAYOUT_FRAGMENTFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_blocked_users, LAYOUT_FRAGMENTINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_charm, LAYOUT_FRAGMENTINBOXCHARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversation, LAYOUT_FRAGMENTINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversations, LAYOUT_FRAGMENTINBOXCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_location, LAYOUT_FRAGMENTINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_items_selection, LAYOUT_FRAGMENTITEMSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_enable_dialog, LAYOUT_FRAGMENTLOCATIONENABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    // A full path for one layout: binding fragment_me looks up this entry and gets 95.
    // getDataBinder computes index 1, internalGetViewDataBinding1 matches case LAYOUT_FRAGMENTME,
    // and only a root tag equal to "layout/fragment_me_0" produces a FragmentMeBinding. Any other
    // non-null tag throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meet, LAYOUT_FRAGMENTMEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meet_cards, LAYOUT_FRAGMENTMEETCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_media, LAYOUT_FRAGMENTMYPROFILEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_medias, LAYOUT_FRAGMENTMYPROFILEMEDIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_medias_action, LAYOUT_FRAGMENTMYPROFILEMEDIASACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_preview, LAYOUT_FRAGMENTMYPROFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_preview_media, LAYOUT_FRAGMENTMYPROFILEPREVIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_age_selection, LAYOUT_FRAGMENTNAMEAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_review, LAYOUT_FRAGMENTPHOTOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_search, LAYOUT_FRAGMENTPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_info_dialog, LAYOUT_FRAGMENTPROFILEINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification_config, LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_random_reward, LAYOUT_FRAGMENTRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_religion_seriousness_selection, LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_info, LAYOUT_FRAGMENTSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_success, LAYOUT_FRAGMENTUNLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_photo_dialog, LAYOUT_FRAGMENTUPLOADPHOTODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_photo, LAYOUT_FRAGMENTVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_review, LAYOUT_FRAGMENTVIDEOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_online, LAYOUT_FRAGMENTWHOONLINE);
    // The R.layout field name keeps the resource's own layout_ prefix; only the constant on the
    // right gains the extra LAYOUT_ described at its declaration.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_blurry_unpublic_profile, LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ice_break_item, LAYOUT_LAYOUTICEBREAKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_matching, LAYOUT_LAYOUTINBOXMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_reminded, LAYOUT_LAYOUTINBOXREMINDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_logout_confirm, LAYOUT_LAYOUTLOGOUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_media_item, LAYOUT_LAYOUTMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_card_feed_user_media, LAYOUT_LAYOUTMEETCARDFEEDUSERMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_card_tutorial, LAYOUT_LAYOUTMEETCARDTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mode_item, LAYOUT_LAYOUTMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_grid, LAYOUT_LAYOUTNATIVEADGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_profile_full, LAYOUT_LAYOUTNATIVEADPROFILEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newface_item, LAYOUT_LAYOUTNEWFACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_expired, LAYOUT_LAYOUTPOWERACCOUNTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_package, LAYOUT_LAYOUTPOWERACCOUNTPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_package_sale, LAYOUT_LAYOUTPOWERACCOUNTPACKAGESALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_retry, LAYOUT_LAYOUTPOWERACCOUNTRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sale_event_campaign_card, LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_set_password_confirm, LAYOUT_LAYOUTSETPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_successfully_purchase_pa_dialog, LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upgrade_account_looking_for_countries, LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_verify_photo_explanation, LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_videos_fragment, LAYOUT_LAYOUTVIDEOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meet_skeleton_view, LAYOUT_MEETSKELETONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_fragment, LAYOUT_PHOTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sheet_dialog, LAYOUT_TOPSHEETDIALOG);
    // tw_checkable_country_item maps to internal id 146, still in block 2, since (146 - 1) / 50 =
    // 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tw_checkable_country_item, LAYOUT_TWCHECKABLECOUNTRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_bar_layout, LAYOUT_VIEWAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_blocked_user_item, LAYOUT_VIEWBLOCKEDUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_charm_item, LAYOUT_VIEWCHARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coin_item, LAYOUT_VIEWCOINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coin_item_dialog, LAYOUT_VIEWCOINITEMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_main, LAYOUT_VIEWCONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conversation_item, LAYOUT_VIEWCONVERSATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_daily_set_of_like_item, LAYOUT_VIEWDAILYSETOFLIKEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_footer, LAYOUT_VIEWFEEDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_no_video, LAYOUT_VIEWFEEDNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_photo, LAYOUT_VIEWFEEDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_video, LAYOUT_VIEWFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_gdpr, LAYOUT_VIEWGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_get_coins, LAYOUT_VIEWGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_native_ad, LAYOUT_VIEWINBOXNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_power_account_ad_item, LAYOUT_VIEWINBOXPOWERACCOUNTADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_his, LAYOUT_VIEWINBOXTABHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_messages, LAYOUT_VIEWINBOXTABMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_introduce_description, LAYOUT_VIEWINTRODUCEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_link_account_pager_item, LAYOUT_VIEWLINKACCOUNTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_media_popup_menu_window, LAYOUT_VIEWMEDIAPOPUPMENUWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_item, LAYOUT_VIEWNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_sale_event_item, LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_place_detail, LAYOUT_VIEWPLACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account, LAYOUT_VIEWPOWERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_feature_item, LAYOUT_VIEWPOWERACCOUNTFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_feature_text_item, LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_subscription_item, LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_report_user_list_item, LAYOUT_VIEWREPORTUSERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sale_event_campaign_feature_item, LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sayhi_item, LAYOUT_VIEWSAYHIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_suggest_tag_layout_item, LAYOUT_VIEWSUGGESTTAGLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_suggest_tag_token, LAYOUT_VIEWSUGGESTTAGTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_system_message_item, LAYOUT_VIEWSYSTEMMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tag_token, LAYOUT_VIEWTAGTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_media_item, LAYOUT_VIEWUSERMEDIAITEM);
    // Last of the 183 entries, id 183. Resource ids not put here, including the layouts of the
    // modules returned by getMappers, are absent from this table and come back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_media_placeholder_item, LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM);
  }

  /**
   * Returns the mappers of other modules, which cover layouts that none of this class's tables
   * contain. A new list and five new mapper objects are created on each call, so callers cannot
   * share or change a list held by this class. A module with its own data-bound layouts that is
   * left out of this list is not reached through this mapper.
   */
  @Override
  public List<DataBinderMapper> getMappers() {
    // Initial capacity 5 matches the five adds below, so the list never resizes before it is
    // returned.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The mapper for the data binding base adapters library, whose mapper class has the same
    // simple name as this one, is distinguished only by its fully qualified package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The Epoxy library's databinding mapper, named by its fully qualified class for the same
    // reason: every entry here is a DataBinderMapperImpl.
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    // The global, inbox and sticker modules each supply their own DataBinderMapperImpl, listed
    // after the library mappers. The order of the adds is the order of the returned list.
    result.add(new com.mingle.global.DataBinderMapperImpl());
    result.add(new com.mingle.inbox.DataBinderMapperImpl());
    result.add(new com.mingle.sticker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. It returns null when the resource id is not among
   * this module's 183 layouts, and in that case it never reads the view's tag. For a known layout,
   * a missing tag throws RuntimeException and a wrong tag throws IllegalArgumentException from the
   * helper. Success yields a new binding object on every call, since nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. A resource id from another module, or any
    // unknown int, therefore comes back as 0 and fails the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids are 1 to 183, so a positive value means the layout belongs to this mapper. The
    // value then also picks the helper and the case.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other
      // modules' layouts are never inspected or rejected by this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to its expected tag string. It
        // fails here rather than returning null, because this method returns null only for layouts
        // it does not own.
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles one block of 50 internal layout ids
      int index = (localizedLayoutId - 1) / 50;
      // Integer division picks the block: view_tag_token has internal id 181, and (181 - 1) / 50 =
      // 3, so internalGetViewDataBinding3 handles it. activity_login, id 18, gives (18 - 1) / 50 =
      // 0.
      switch(index) {
        // Internal ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Internal ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Internal ids 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Internal ids 151 to 183. With at most 183 ids in the lookup, the index never exceeds 3
        // here.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the lookup returned 0, that is, for any resource id this mapper does not list.
    return null;
  }

  /**
   * Serves internal ids 1 to 50, activity_account_settings through dialog_flash_message_preview.
   * Each case compares the root tag with the one string "layout/<resource name>_0" for its layout
   * and constructs that layout's binding class from the component and view. Any other tag throws
   * IllegalArgumentException naming the layout and the received tag. getDataBinder has already
   * rejected a null tag, and the literal-first equals would return false for null anyway.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Case labels are the compile-time constants declared above, so two layouts sharing a value
    // within this switch would fail to compile rather than fail at run time.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTSETTINGS: {
        // Comparing by equals on the string literal means only an exact match passes: a tag
        // differing in case, in the trailing number or in any character is rejected.
        if ("layout/activity_account_settings_0".equals(tag)) {
          // A new binding object is built on every successful call; calling getDataBinder twice on
          // the same view yields two distinct objects.
          return new ActivityAccountSettingsBinding(component, view);
        }
        // Throwing here, not returning null, means a view inflated from another layout but passed
        // with this layout's id is reported, instead of being bound by this layout's binding
        // class. The message adds the tag by string concatenation, so a non-String tag prints its
        // toString().
        throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTAG: {
        if ("layout/activity_add_tag_0".equals(tag)) {
          return new ActivityAddTagBinding(component, view);
        }
        // The same pattern repeats for every case in each helper: exact tag match, construct the
        // binding, otherwise throw with the layout's resource name in the message.
        throw new IllegalArgumentException("The tag for activity_add_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBANNED: {
        if ("layout/activity_banned_0".equals(tag)) {
          return new ActivityBannedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_banned is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCODEOFCONDUCT: {
        if ("layout/activity_code_of_conduct_0".equals(tag)) {
          return new ActivityCodeOfConductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_code_of_conduct is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYSELECTION: {
        if ("layout/activity_country_selection_0".equals(tag)) {
          return new ActivityCountrySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYSETOFLIKES: {
        if ("layout/activity_daily_set_of_likes_0".equals(tag)) {
          return new ActivityDailySetOfLikesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_set_of_likes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDFILTER: {
        if ("layout/activity_feed_filter_0".equals(tag)) {
          return new ActivityFeedFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDPROFILE: {
        if ("layout/activity_feed_profile_0".equals(tag)) {
          return new ActivityFeedProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGDPR: {
        if ("layout/activity_gdpr_0".equals(tag)) {
          return new ActivityGdprBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCOINS: {
        if ("layout/activity_get_coins_0".equals(tag)) {
          return new ActivityGetCoinsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXBLOCKEDUSERS: {
        if ("layout/activity_inbox_blocked_users_0".equals(tag)) {
          return new ActivityInboxBlockedUsersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXCONVERSATION: {
        if ("layout/activity_inbox_conversation_0".equals(tag)) {
          return new ActivityInboxConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTLOCATION: {
        if ("layout/activity_input_location_0".equals(tag)) {
          return new ActivityInputLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIEND: {
        if ("layout/activity_invite_friend_0".equals(tag)) {
          return new ActivityInviteFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITEMSSELECTION: {
        if ("layout/activity_items_selection_0".equals(tag)) {
          return new ActivityItemsSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_items_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESETTING: {
        if ("layout/activity_language_setting_0".equals(tag)) {
          return new ActivityLanguageSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIAVIEWER: {
        if ("layout/activity_media_viewer_0".equals(tag)) {
          return new ActivityMediaViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIASGUIDELINES: {
        if ("layout/activity_medias_guidelines_0".equals(tag)) {
          return new ActivityMediasGuidelinesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_medias_guidelines is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFANS: {
        if ("layout/activity_my_fans_0".equals(tag)) {
          return new ActivityMyFansBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILE: {
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new ActivityMyProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILEMEDIAS: {
        if ("layout/activity_my_profile_medias_0".equals(tag)) {
          return new ActivityMyProfileMediasBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile_medias is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILEPREVIEW: {
        if ("layout/activity_my_profile_preview_0".equals(tag)) {
          return new ActivityMyProfilePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONS: {
        if ("layout/activity_notifications_0".equals(tag)) {
          return new ActivityNotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPEOPLEILIKED: {
        if ("layout/activity_people_i_liked_0".equals(tag)) {
          return new ActivityPeopleILikedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_people_i_liked is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLACESEARCH: {
        if ("layout/activity_place_search_0".equals(tag)) {
          return new ActivityPlaceSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_place_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOWERACCOUNT: {
        if ("layout/activity_power_account_0".equals(tag)) {
          return new ActivityPowerAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOWERACCOUNTPOLICY: {
        if ("layout/activity_power_account_policy_0".equals(tag)) {
          return new ActivityPowerAccountPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_account_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWMEDIA: {
        if ("layout/activity_preview_media_0".equals(tag)) {
          return new ActivityPreviewMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
        if ("layout/activity_privacy_policy_0".equals(tag)) {
          return new ActivityPrivacyPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG: {
        if ("layout/activity_push_notification_config_0".equals(tag)) {
          return new ActivityPushNotificationConfigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_notification_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANDOMREWARD: {
        if ("layout/activity_random_reward_0".equals(tag)) {
          return new ActivityRandomRewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      // The tag follows the resource name, not the class name. ActivitySignUpBinding requires
      // "layout/activity_sign_up_0" with an underscore inside sign_up, while the next case's
      // ActivitySignupInfoBinding requires activity_signup_info without one.
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_sign_up_0".equals(tag)) {
          return new ActivitySignUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      // Internal id 36. Its tag must read signup as one word, matching the resource
      // activity_signup_info rather than the capitalisation of the class name.
      case  LAYOUT_ACTIVITYSIGNUPINFO: {
        if ("layout/activity_signup_info_0".equals(tag)) {
          return new ActivitySignupInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHSCREEN: {
        if ("layout/activity_splash_screen_0".equals(tag)) {
          return new ActivitySplashScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTERMCONDITIONS: {
        if ("layout/activity_term_conditions_0".equals(tag)) {
          return new ActivityTermConditionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_term_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new ActivityTutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYACCOUNT: {
        if ("layout/activity_verify_account_0".equals(tag)) {
          return new ActivityVerifyAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYPHOTO: {
        if ("layout/activity_verify_photo_0".equals(tag)) {
          return new ActivityVerifyPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWHOVIEWEDME: {
        if ("layout/activity_who_viewed_me_0".equals(tag)) {
          return new ActivityWhoViewedMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_viewed_me is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARMAIN: {
        if ("layout/app_bar_main_0".equals(tag)) {
          return new AppBarMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEPASSWORDSUCCESS: {
        if ("layout/dialog_change_password_success_0".equals(tag)) {
          return new DialogChangePasswordSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_password_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONERRORLAYOUT: {
        if ("layout/dialog_common_error_layout_0".equals(tag)) {
          return new DialogCommonErrorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new DialogConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEACCOUNT: {
        if ("layout/dialog_delete_account_0".equals(tag)) {
          return new DialogDeleteAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDUSERSTATUS: {
        if ("layout/dialog_feed_user_status_0".equals(tag)) {
          return new DialogFeedUserStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feed_user_status is invalid. Received: " + tag);
      }
      // Internal id 50, the highest this helper serves; id 51 already belongs to
      // internalGetViewDataBinding1.
      case  LAYOUT_DIALOGFLASHMESSAGEPREVIEW: {
        if ("layout/dialog_flash_message_preview_0".equals(tag)) {
          return new DialogFlashMessagePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_flash_message_preview is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above, and getDataBinder sends only those ids here, so this
    // return is not reached through getDataBinder.
    return null;
  }

  /**
   * Serves internal ids 51 to 100, from dialog_free_chat_confirm to fragment_my_profile_medias.
   * Every case follows the same tag-check-or-throw pattern as internalGetViewDataBinding0, with
   * the tag string and binding class of its own layout.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Fifty cases, one for each internal id from 51 to 100, with no gaps.
    switch(internalId) {
      // Internal id 51, the first in this block, since (51 - 1) / 50 = 1.
      case  LAYOUT_DIALOGFREECHATCONFIRM: {
        if ("layout/dialog_free_chat_confirm_0".equals(tag)) {
          return new DialogFreeChatConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_chat_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFREEUNLOCKFANCONFIRM: {
        if ("layout/dialog_free_unlock_fan_confirm_0".equals(tag)) {
          return new DialogFreeUnlockFanConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_unlock_fan_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGETCOINS: {
        if ("layout/dialog_get_coins_0".equals(tag)) {
          return new DialogGetCoinsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGINBONUS: {
        if ("layout/dialog_login_bonus_0".equals(tag)) {
          return new DialogLoginBonusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_bonus is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMATCHING: {
        if ("layout/dialog_matching_0".equals(tag)) {
          return new DialogMatchingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTISAYHI: {
        if ("layout/dialog_multi_say_hi_0".equals(tag)) {
          return new DialogMultiSayHiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_say_hi is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHOTOSVIEWPAGER: {
        if ("layout/dialog_photos_viewpager_0".equals(tag)) {
          return new DialogPhotosViewpagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photos_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED: {
        if ("layout/dialog_random_offer_discount_expired_0".equals(tag)) {
          return new DialogRandomOfferDiscountExpiredBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_random_offer_discount_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREMINDINFO: {
        if ("layout/dialog_remind_info_0".equals(tag)) {
          return new DialogRemindInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREABOUT: {
        if ("layout/dialog_require_about_0".equals(tag)) {
          return new DialogRequireAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_about is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREEDUCATION: {
        if ("layout/dialog_require_education_0".equals(tag)) {
          return new DialogRequireEducationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_education is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREEMAIL: {
        if ("layout/dialog_require_email_0".equals(tag)) {
          return new DialogRequireEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_email is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREOCCUPATION: {
        if ("layout/dialog_require_occupation_0".equals(tag)) {
          return new DialogRequireOccupationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_occupation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRETRY: {
        if ("layout/dialog_retry_0".equals(tag)) {
          return new DialogRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retry is invalid. Received: " + tag);
      }
      // The tag string spells outofcoins as one lower-case word because it is built from the
      // resource name. A root tag written with the class name's capitalisation would be rejected.
      case  LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS: {
        if ("layout/dialog_rewarded_video_outofcoins_0".equals(tag)) {
          return new DialogRewardedVideoOutOfCoinsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rewarded_video_outofcoins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSALEEVENTCAMPAIGN: {
        if ("layout/dialog_sale_event_campaign_0".equals(tag)) {
          return new DialogSaleEventCampaignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sale_event_campaign is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHICONFIRM: {
        if ("layout/dialog_say_hi_confirm_0".equals(tag)) {
          return new DialogSayHiConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHIREWARD: {
        if ("layout/dialog_say_hi_reward_0".equals(tag)) {
          return new DialogSayHiRewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIMPLE: {
        if ("layout/dialog_simple_0".equals(tag)) {
          return new DialogSimpleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTESTMODE: {
        if ("layout/dialog_test_mode_0".equals(tag)) {
          return new DialogTestModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_test_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNDERMAINTENANCE: {
        if ("layout/dialog_under_maintenance_0".equals(tag)) {
          return new DialogUnderMaintenanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_under_maintenance is invalid. Received: " + tag);
      }
      // Internal id 72. The tag keeps the resource name's own word order,
      // forgot_email_sent_dialog, which does not start with dialog_ like the dialog layouts before
      // it.
      case  LAYOUT_FORGOTEMAILSENTDIALOG: {
        if ("layout/forgot_email_sent_dialog_0".equals(tag)) {
          return new ForgotEmailSentDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_email_sent_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTSETTINGS: {
        if ("layout/fragment_account_settings_0".equals(tag)) {
          return new FragmentAccountSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADOVERLAYDIALOG: {
        if ("layout/fragment_ad_overlay_dialog_0".equals(tag)) {
          return new FragmentAdOverlayDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ad_overlay_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERA: {
        if ("layout/fragment_camera_0".equals(tag)) {
          return new FragmentCameraBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAVERIFYPHOTO: {
        if ("layout/fragment_camera_verify_photo_0".equals(tag)) {
          return new FragmentCameraVerifyPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSBADFEEDBACK: {
        if ("layout/fragment_cs_bad_feedback_0".equals(tag)) {
          return new FragmentCsBadFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_bad_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSFEEDBACK: {
        if ("layout/fragment_cs_feedback_0".equals(tag)) {
          return new FragmentCsFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSHAPPYFEEDBACK: {
        if ("layout/fragment_cs_happy_feedback_0".equals(tag)) {
          return new FragmentCsHappyFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_happy_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDFILTER: {
        if ("layout/fragment_feed_filter_0".equals(tag)) {
          return new FragmentFeedFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG: {
        if ("layout/fragment_feed_profile_info_dialog_0".equals(tag)) {
          return new FragmentFeedProfileInfoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_profile_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM: {
        if ("layout/fragment_feed_profile_media_item_0".equals(tag)) {
          return new FragmentFeedProfileMediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_profile_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDVIDEO: {
        if ("layout/fragment_feed_video_0".equals(tag)) {
          return new FragmentFeedVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOX: {
        if ("layout/fragment_inbox_0".equals(tag)) {
          return new FragmentInboxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXBLOCKEDUSERS: {
        if ("layout/fragment_inbox_blocked_users_0".equals(tag)) {
          return new FragmentInboxBlockedUsersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXCHARM: {
        if ("layout/fragment_inbox_charm_0".equals(tag)) {
          return new FragmentInboxCharmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_charm is invalid. Received: " + tag);
      }
      // fragment_inbox_conversation and fragment_inbox_conversations are separate layouts, ids 89
      // and 90, with separate binding classes. Their tags differ by one letter, and the exact
      // equals keeps one from being bound as the other.
      case  LAYOUT_FRAGMENTINBOXCONVERSATION: {
        if ("layout/fragment_inbox_conversation_0".equals(tag)) {
          return new FragmentInboxConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversation is invalid. Received: " + tag);
      }
      // Internal id 90. A view tagged "layout/fragment_inbox_conversation_0" but passed with this
      // layout's id throws here rather than being bound as FragmentInboxConversationsBinding.
      case  LAYOUT_FRAGMENTINBOXCONVERSATIONS: {
        if ("layout/fragment_inbox_conversations_0".equals(tag)) {
          return new FragmentInboxConversationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINPUTLOCATION: {
        if ("layout/fragment_input_location_0".equals(tag)) {
          return new FragmentInputLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMSSELECTION: {
        if ("layout/fragment_items_selection_0".equals(tag)) {
          return new FragmentItemsSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_items_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONENABLEDIALOG: {
        if ("layout/fragment_location_enable_dialog_0".equals(tag)) {
          return new FragmentLocationEnableDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_enable_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      // The case reached in the fragment_me example: id 95, tag "layout/fragment_me_0", binding
      // FragmentMeBinding.
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEET: {
        if ("layout/fragment_meet_0".equals(tag)) {
          return new FragmentMeetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEETCARDS: {
        if ("layout/fragment_meet_cards_0".equals(tag)) {
          return new FragmentMeetCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meet_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILE: {
        if ("layout/fragment_my_profile_0".equals(tag)) {
          return new FragmentMyProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILEMEDIA: {
        if ("layout/fragment_my_profile_media_0".equals(tag)) {
          return new FragmentMyProfileMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_media is invalid. Received: " + tag);
      }
      // Internal id 100, the last of this block. fragment_my_profile_medias_action, whose name
      // extends this one, is id 101 and is handled by the next helper.
      case  LAYOUT_FRAGMENTMYPROFILEMEDIAS: {
        if ("layout/fragment_my_profile_medias_0".equals(tag)) {
          return new FragmentMyProfileMediasBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_medias is invalid. Received: " + tag);
      }
    }
    // With cases for all of 51 to 100, this return is not reached through getDataBinder.
    return null;
  }

  /**
   * Serves internal ids 101 to 150, from fragment_my_profile_medias_action to view_coin_item,
   * using the same exact-tag rule as the other helpers.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Fifty cases, ids 101 to 150 in order.
    switch(internalId) {
      // Internal id 101, the first of block 2: (101 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTMYPROFILEMEDIASACTION: {
        if ("layout/fragment_my_profile_medias_action_0".equals(tag)) {
          return new FragmentMyProfileMediasActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_medias_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILEPREVIEW: {
        if ("layout/fragment_my_profile_preview_0".equals(tag)) {
          return new FragmentMyProfilePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILEPREVIEWMEDIA: {
        if ("layout/fragment_my_profile_preview_media_0".equals(tag)) {
          return new FragmentMyProfilePreviewMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_preview_media is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAMEAGESELECTION: {
        if ("layout/fragment_name_age_selection_0".equals(tag)) {
          return new FragmentNameAgeSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_age_selection is invalid. Received: " + tag);
      }
      // fragment_notification, id 105, and fragment_notifications, id 106, are distinct layouts.
      // Each accepts only its own tag string, so a trailing s in the tag decides which binding
      // class may be built.
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      // Internal id 106. It throws on the singular tag "layout/fragment_notification_0" even
      // though that tag is valid for the previous case.
      case  LAYOUT_FRAGMENTNOTIFICATIONS: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOREVIEW: {
        if ("layout/fragment_photo_review_0".equals(tag)) {
          return new FragmentPhotoReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLACESEARCH: {
        if ("layout/fragment_place_search_0".equals(tag)) {
          return new FragmentPlaceSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEINFODIALOG: {
        if ("layout/fragment_profile_info_dialog_0".equals(tag)) {
          return new FragmentProfileInfoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG: {
        if ("layout/fragment_push_notification_config_0".equals(tag)) {
          return new FragmentPushNotificationConfigBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANDOMREWARD: {
        if ("layout/fragment_random_reward_0".equals(tag)) {
          return new FragmentRandomRewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION: {
        if ("layout/fragment_religion_seriousness_selection_0".equals(tag)) {
          return new FragmentReligionSeriousnessSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_religion_seriousness_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPASSWORD: {
        if ("layout/fragment_set_password_0".equals(tag)) {
          return new FragmentSetPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPINFO: {
        if ("layout/fragment_signup_info_0".equals(tag)) {
          return new FragmentSignupInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKSUCCESS: {
        if ("layout/fragment_unlock_success_0".equals(tag)) {
          return new FragmentUnlockSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADPHOTODIALOG: {
        if ("layout/fragment_upload_photo_dialog_0".equals(tag)) {
          return new FragmentUploadPhotoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYPHOTO: {
        if ("layout/fragment_verify_photo_0".equals(tag)) {
          return new FragmentVerifyPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOREVIEW: {
        if ("layout/fragment_video_review_0".equals(tag)) {
          return new FragmentVideoReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWHOONLINE: {
        if ("layout/fragment_who_online_0".equals(tag)) {
          return new FragmentWhoOnlineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_who_online is invalid. Received: " + tag);
      }
      // Internal id 121, the first of the layout_-prefixed resources; its tag keeps the single
      // layout_ of the resource name.
      case  LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE: {
        if ("layout/layout_blurry_unpublic_profile_0".equals(tag)) {
          return new LayoutBlurryUnpublicProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_blurry_unpublic_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTICEBREAKITEM: {
        if ("layout/layout_ice_break_item_0".equals(tag)) {
          return new LayoutIceBreakItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ice_break_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXMATCHING: {
        if ("layout/layout_inbox_matching_0".equals(tag)) {
          return new LayoutInboxMatchingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXREMINDED: {
        if ("layout/layout_inbox_reminded_0".equals(tag)) {
          return new LayoutInboxRemindedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_reminded is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGOUTCONFIRM: {
        if ("layout/layout_logout_confirm_0".equals(tag)) {
          return new LayoutLogoutConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_logout_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEDIAITEM: {
        if ("layout/layout_media_item_0".equals(tag)) {
          return new LayoutMediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEETCARDFEEDUSERMEDIA: {
        if ("layout/layout_meet_card_feed_user_media_0".equals(tag)) {
          return new LayoutMeetCardFeedUserMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_card_feed_user_media is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEETCARDTUTORIAL: {
        if ("layout/layout_meet_card_tutorial_0".equals(tag)) {
          return new LayoutMeetCardTutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_card_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMODEITEM: {
        if ("layout/layout_mode_item_0".equals(tag)) {
          return new LayoutModeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mode_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADGRID: {
        if ("layout/layout_native_ad_grid_0".equals(tag)) {
          return new LayoutNativeAdGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADPROFILEFULL: {
        if ("layout/layout_native_ad_profile_full_0".equals(tag)) {
          return new LayoutNativeAdProfileFullBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_profile_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWFACEITEM: {
        if ("layout/layout_newface_item_0".equals(tag)) {
          return new LayoutNewfaceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_newface_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTEXPIRED: {
        if ("layout/layout_power_account_expired_0".equals(tag)) {
          return new LayoutPowerAccountExpiredBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTPACKAGE: {
        if ("layout/layout_power_account_package_0".equals(tag)) {
          return new LayoutPowerAccountPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_package is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTPACKAGESALE: {
        if ("layout/layout_power_account_package_sale_0".equals(tag)) {
          return new LayoutPowerAccountPackageSaleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_package_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTRETRY: {
        if ("layout/layout_power_account_retry_0".equals(tag)) {
          return new LayoutPowerAccountRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD: {
        if ("layout/layout_sale_event_campaign_card_0".equals(tag)) {
          return new LayoutSaleEventCampaignCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sale_event_campaign_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETPASSWORDCONFIRM: {
        if ("layout/layout_set_password_confirm_0".equals(tag)) {
          return new LayoutSetPasswordConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_set_password_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG: {
        if ("layout/layout_successfully_purchase_pa_dialog_0".equals(tag)) {
          return new LayoutSuccessfullyPurchasePaDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_successfully_purchase_pa_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES: {
        if ("layout/layout_upgrade_account_looking_for_countries_0".equals(tag)) {
          return new LayoutUpgradeAccountLookingForCountriesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upgrade_account_looking_for_countries is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION: {
        if ("layout/layout_verify_photo_explanation_0".equals(tag)) {
          return new LayoutVerifyPhotoExplanationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_verify_photo_explanation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOSFRAGMENT: {
        if ("layout/layout_videos_fragment_0".equals(tag)) {
          return new LayoutVideosFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_videos_fragment is invalid. Received: " + tag);
      }
      // Internal id 143. The tag and message use the bare resource name meet_skeleton_view, since
      // this layout has no activity_, fragment_ or view_ prefix.
      case  LAYOUT_MEETSKELETONVIEW: {
        if ("layout/meet_skeleton_view_0".equals(tag)) {
          return new MeetSkeletonViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for meet_skeleton_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOFRAGMENT: {
        if ("layout/photo_fragment_0".equals(tag)) {
          return new PhotoFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPSHEETDIALOG: {
        if ("layout/top_sheet_dialog_0".equals(tag)) {
          return new TopSheetDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for top_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TWCHECKABLECOUNTRYITEM: {
        if ("layout/tw_checkable_country_item_0".equals(tag)) {
          return new TwCheckableCountryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tw_checkable_country_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAPPBARLAYOUT: {
        if ("layout/view_app_bar_layout_0".equals(tag)) {
          return new ViewAppBarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_app_bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBLOCKEDUSERITEM: {
        if ("layout/view_blocked_user_item_0".equals(tag)) {
          return new ViewBlockedUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_blocked_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHARMITEM: {
        if ("layout/view_charm_item_0".equals(tag)) {
          return new ViewCharmItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_charm_item is invalid. Received: " + tag);
      }
      // Internal id 150, the last id served here. view_coin_item_dialog, id 151, goes to
      // internalGetViewDataBinding3.
      case  LAYOUT_VIEWCOINITEM: {
        if ("layout/view_coin_item_0".equals(tag)) {
          return new ViewCoinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coin_item is invalid. Received: " + tag);
      }
    }
    // All of 101 to 150 have cases, so getDataBinder never gets null from this helper.
    return null;
  }

  /**
   * Serves internal ids 151 to 183, from view_coin_item_dialog to
   * view_user_media_placeholder_item. That is 33 cases, fewer than the 50 this block could hold.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 184 to 200 would also be routed here by getDataBinder, but no lookup entry produces
    // them, so only these 33 cases are reached.
    switch(internalId) {
      // Internal id 151, the first of block 3: (151 - 1) / 50 = 3.
      case  LAYOUT_VIEWCOINITEMDIALOG: {
        if ("layout/view_coin_item_dialog_0".equals(tag)) {
          return new ViewCoinItemDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coin_item_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONTENTMAIN: {
        if ("layout/view_content_main_0".equals(tag)) {
          return new ViewContentMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_content_main is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONVERSATIONITEM: {
        if ("layout/view_conversation_item_0".equals(tag)) {
          return new ViewConversationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_conversation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDAILYSETOFLIKEITEM: {
        if ("layout/view_daily_set_of_like_item_0".equals(tag)) {
          return new ViewDailySetOfLikeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_set_of_like_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDFOOTER: {
        if ("layout/view_feed_footer_0".equals(tag)) {
          return new ViewFeedFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDNOVIDEO: {
        if ("layout/view_feed_no_video_0".equals(tag)) {
          return new ViewFeedNoVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPHOTO: {
        if ("layout/view_feed_photo_0".equals(tag)) {
          return new ViewFeedPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDVIDEO: {
        if ("layout/view_feed_video_0".equals(tag)) {
          return new ViewFeedVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGDPR: {
        if ("layout/view_gdpr_0".equals(tag)) {
          return new ViewGdprBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gdpr is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGETCOINS: {
        if ("layout/view_get_coins_0".equals(tag)) {
          return new ViewGetCoinsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXNATIVEAD: {
        if ("layout/view_inbox_native_ad_0".equals(tag)) {
          return new ViewInboxNativeAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_native_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXPOWERACCOUNTADITEM: {
        if ("layout/view_inbox_power_account_ad_item_0".equals(tag)) {
          return new ViewInboxPowerAccountAdItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_power_account_ad_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABHIS: {
        if ("layout/view_inbox_tab_his_0".equals(tag)) {
          return new ViewInboxTabHisBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_his is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABMESSAGES: {
        if ("layout/view_inbox_tab_messages_0".equals(tag)) {
          return new ViewInboxTabMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINTRODUCEDESCRIPTION: {
        if ("layout/view_introduce_description_0".equals(tag)) {
          return new ViewIntroduceDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_introduce_description is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLINKACCOUNTPAGERITEM: {
        if ("layout/view_link_account_pager_item_0".equals(tag)) {
          return new ViewLinkAccountPagerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_link_account_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEDIAPOPUPMENUWINDOW: {
        if ("layout/view_media_popup_menu_window_0".equals(tag)) {
          return new ViewMediaPopupMenuWindowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_media_popup_menu_window is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONITEM: {
        if ("layout/view_notification_item_0".equals(tag)) {
          return new ViewNotificationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM: {
        if ("layout/view_notification_sale_event_item_0".equals(tag)) {
          return new ViewNotificationSaleEventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_sale_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLACEDETAIL: {
        if ("layout/view_place_detail_0".equals(tag)) {
          return new ViewPlaceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_place_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNT: {
        if ("layout/view_power_account_0".equals(tag)) {
          return new ViewPowerAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNTFEATUREITEM: {
        if ("layout/view_power_account_feature_item_0".equals(tag)) {
          return new ViewPowerAccountFeatureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM: {
        if ("layout/view_power_account_feature_text_item_0".equals(tag)) {
          return new ViewPowerAccountFeatureTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_feature_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM: {
        if ("layout/view_power_account_subscription_item_0".equals(tag)) {
          return new ViewPowerAccountSubscriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREPORTUSERLISTITEM: {
        if ("layout/view_report_user_list_item_0".equals(tag)) {
          return new ViewReportUserListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_report_user_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM: {
        if ("layout/view_sale_event_campaign_feature_item_0".equals(tag)) {
          return new ViewSaleEventCampaignFeatureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sale_event_campaign_feature_item is invalid. Received: " + tag);
      }
      // The tag uses the resource spelling view_sayhi_item, and the class name
      // ViewSayhiItemBinding keeps the same single word.
      case  LAYOUT_VIEWSAYHIITEM: {
        if ("layout/view_sayhi_item_0".equals(tag)) {
          return new ViewSayhiItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sayhi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUGGESTTAGLAYOUTITEM: {
        if ("layout/view_suggest_tag_layout_item_0".equals(tag)) {
          return new ViewSuggestTagLayoutItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_suggest_tag_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUGGESTTAGTOKEN: {
        if ("layout/view_suggest_tag_token_0".equals(tag)) {
          return new ViewSuggestTagTokenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_suggest_tag_token is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSYSTEMMESSAGEITEM: {
        if ("layout/view_system_message_item_0".equals(tag)) {
          return new ViewSystemMessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_system_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTAGTOKEN: {
        if ("layout/view_tag_token_0".equals(tag)) {
          return new ViewTagTokenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tag_token is invalid. Received: " + tag);
      }
      // view_user_media_item, id 182, and view_user_media_placeholder_item, id 183, are separate
      // layouts. Their tags share a prefix but are compared whole.
      case  LAYOUT_VIEWUSERMEDIAITEM: {
        if ("layout/view_user_media_item_0".equals(tag)) {
          return new ViewUserMediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_media_item is invalid. Received: " + tag);
      }
      // Internal id 183, the highest internal id and the last case of the last helper.
      case  LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM: {
        if ("layout/view_user_media_placeholder_item_0".equals(tag)) {
          return new ViewUserMediaPlaceholderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_media_placeholder_item is invalid. Received: " + tag);
      }
    }
    // Reached only for ids 184 to 200 had they existed. From the present lookup every id routed
    // here has a case above.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. It returns null for a null or empty
   * array and for layouts not in the table. For a layout in the table it only checks that the
   * first view has a tag, throwing if not, and then returns null; it never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is not read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 for any resource id this mapper does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts this mapper owns reach the tag check; any other id skips straight to the final
    // return.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other entries of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The same missing-tag rule as the single-view overload: a known layout whose first view
        // has no tag throws RuntimeException rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so the result of this overload is always null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. It returns 0 for a null tag and for
   * any tag not among the 183 keys. For example, "layout/view_tag_token_0" returns
   * R.layout.view_tag_token, while "layout/view_tag_token_1" returns 0 because only the _0 forms
   * are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before InnerLayoutIdLookup is touched, so a null tag neither triggers that class's
    // initialisation nor reaches the map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initialises the nested class and fills the
    // map. The JVM runs that static block exactly once, even if several threads make this first
    // call together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a tag missing from the map is
    // turned into 0 explicitly. 0 is never a valid resource id, so callers can tell the two
    // outcomes apart.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class for the tag-to-resource map. Its static block runs on the first getLayoutId call
   * with a non-null tag, not when DataBinderMapperImpl is initialised. Code that only calls
   * getDataBinder never builds these 183 string keys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity 183 up to 256. At the default load factor of 0.75 its
     * resize threshold is 192, so all 183 puts fit without a rehash. Values are the same R.layout
     * ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so a resource id returned by getLayoutId
     * leads getDataBinder to the case that accepts this same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(183);

    static {
      // Each key is "layout/" plus the resource name plus "_0", exactly the string the matching
      // helper case requires. Here the key pairs with R.layout.activity_account_settings, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to internal id 1.
      sKeys.put("layout/activity_account_settings_0", R.layout.activity_account_settings);
      sKeys.put("layout/activity_add_tag_0", R.layout.activity_add_tag);
      sKeys.put("layout/activity_banned_0", R.layout.activity_banned);
      sKeys.put("layout/activity_code_of_conduct_0", R.layout.activity_code_of_conduct);
      sKeys.put("layout/activity_country_selection_0", R.layout.activity_country_selection);
      sKeys.put("layout/activity_daily_set_of_likes_0", R.layout.activity_daily_set_of_likes);
      sKeys.put("layout/activity_feed_filter_0", R.layout.activity_feed_filter);
      sKeys.put("layout/activity_feed_profile_0", R.layout.activity_feed_profile);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_gdpr_0", R.layout.activity_gdpr);
      sKeys.put("layout/activity_get_coins_0", R.layout.activity_get_coins);
      sKeys.put("layout/activity_inbox_blocked_users_0", R.layout.activity_inbox_blocked_users);
      sKeys.put("layout/activity_inbox_conversation_0", R.layout.activity_inbox_conversation);
      sKeys.put("layout/activity_input_location_0", R.layout.activity_input_location);
      sKeys.put("layout/activity_invite_friend_0", R.layout.activity_invite_friend);
      sKeys.put("layout/activity_items_selection_0", R.layout.activity_items_selection);
      sKeys.put("layout/activity_language_setting_0", R.layout.activity_language_setting);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_media_viewer_0", R.layout.activity_media_viewer);
      sKeys.put("layout/activity_medias_guidelines_0", R.layout.activity_medias_guidelines);
      sKeys.put("layout/activity_my_fans_0", R.layout.activity_my_fans);
      sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/activity_my_profile_medias_0", R.layout.activity_my_profile_medias);
      sKeys.put("layout/activity_my_profile_preview_0", R.layout.activity_my_profile_preview);
      sKeys.put("layout/activity_notifications_0", R.layout.activity_notifications);
      sKeys.put("layout/activity_people_i_liked_0", R.layout.activity_people_i_liked);
      sKeys.put("layout/activity_place_search_0", R.layout.activity_place_search);
      sKeys.put("layout/activity_power_account_0", R.layout.activity_power_account);
      sKeys.put("layout/activity_power_account_policy_0", R.layout.activity_power_account_policy);
      sKeys.put("layout/activity_preview_media_0", R.layout.activity_preview_media);
      sKeys.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_push_notification_config_0", R.layout.activity_push_notification_config);
      sKeys.put("layout/activity_random_reward_0", R.layout.activity_random_reward);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      // As in the helper cases, the key follows the resource spelling activity_sign_up. The next
      // key uses activity_signup_info, so the two keys differ by more than one underscore.
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_signup_info_0", R.layout.activity_signup_info);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/activity_term_conditions_0", R.layout.activity_term_conditions);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/activity_verify_account_0", R.layout.activity_verify_account);
      sKeys.put("layout/activity_verify_photo_0", R.layout.activity_verify_photo);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_who_viewed_me_0", R.layout.activity_who_viewed_me);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/dialog_change_password_success_0", R.layout.dialog_change_password_success);
      sKeys.put("layout/dialog_common_error_layout_0", R.layout.dialog_common_error_layout);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_delete_account_0", R.layout.dialog_delete_account);
      sKeys.put("layout/dialog_feed_user_status_0", R.layout.dialog_feed_user_status);
      sKeys.put("layout/dialog_flash_message_preview_0", R.layout.dialog_flash_message_preview);
      sKeys.put("layout/dialog_free_chat_confirm_0", R.layout.dialog_free_chat_confirm);
      sKeys.put("layout/dialog_free_unlock_fan_confirm_0", R.layout.dialog_free_unlock_fan_confirm);
      sKeys.put("layout/dialog_get_coins_0", R.layout.dialog_get_coins);
      sKeys.put("layout/dialog_login_bonus_0", R.layout.dialog_login_bonus);
      sKeys.put("layout/dialog_matching_0", R.layout.dialog_matching);
      sKeys.put("layout/dialog_multi_say_hi_0", R.layout.dialog_multi_say_hi);
      sKeys.put("layout/dialog_photos_viewpager_0", R.layout.dialog_photos_viewpager);
      sKeys.put("layout/dialog_random_offer_discount_expired_0", R.layout.dialog_random_offer_discount_expired);
      sKeys.put("layout/dialog_remind_info_0", R.layout.dialog_remind_info);
      sKeys.put("layout/dialog_require_about_0", R.layout.dialog_require_about);
      sKeys.put("layout/dialog_require_education_0", R.layout.dialog_require_education);
      sKeys.put("layout/dialog_require_email_0", R.layout.dialog_require_email);
      sKeys.put("layout/dialog_require_occupation_0", R.layout.dialog_require_occupation);
      sKeys.put("layout/dialog_retry_0", R.layout.dialog_retry);
      sKeys.put("layout/dialog_rewarded_video_outofcoins_0", R.layout.dialog_rewarded_video_outofcoins);
      sKeys.put("layout/dialog_sale_event_campaign_0", R.layout.dialog_sale_event_campaign);
      sKeys.put("layout/dialog_say_hi_confirm_0", R.layout.dialog_say_hi_confirm);
      sKeys.put("layout/dialog_say_hi_reward_0", R.layout.dialog_say_hi_reward);
      sKeys.put("layout/dialog_simple_0", R.layout.dialog_simple);
      sKeys.put("layout/dialog_test_mode_0", R.layout.dialog_test_mode);
      sKeys.put("layout/dialog_under_maintenance_0", R.layout.dialog_under_maintenance);
      // forgot_email_sent_dialog keeps its alphabetical place between the dialog_ and fragment_
      // keys. The order of puts does not affect a HashMap, but it matches the other tables and
      // makes gaps easy to see.
      sKeys.put("layout/forgot_email_sent_dialog_0", R.layout.forgot_email_sent_dialog);
      sKeys.put("layout/fragment_account_settings_0", R.layout.fragment_account_settings);
      sKeys.put("layout/fragment_ad_overlay_dialog_0", R.layout.fragment_ad_overlay_dialog);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_camera_verify_photo_0", R.layout.fragment_camera_verify_photo);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_cs_bad_feedback_0", R.layout.fragment_cs_bad_feedback);
      sKeys.put("layout/fragment_cs_feedback_0", R.layout.fragment_cs_feedback);
      sKeys.put("layout/fragment_cs_happy_feedback_0", R.layout.fragment_cs_happy_feedback);
      sKeys.put("layout/fragment_feed_filter_0", R.layout.fragment_feed_filter);
      sKeys.put("layout/fragment_feed_profile_info_dialog_0", R.layout.fragment_feed_profile_info_dialog);
      sKeys.put("layout/fragment_feed_profile_media_item_0", R.layout.fragment_feed_profile_media_item);
      sKeys.put("layout/fragment_feed_video_0", R.layout.fragment_feed_video);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_inbox_blocked_users_0", R.layout.fragment_inbox_blocked_users);
      sKeys.put("layout/fragment_inbox_charm_0", R.layout.fragment_inbox_charm);
      sKeys.put("layout/fragment_inbox_conversation_0", R.layout.fragment_inbox_conversation);
      sKeys.put("layout/fragment_inbox_conversations_0", R.layout.fragment_inbox_conversations);
      sKeys.put("layout/fragment_input_location_0", R.layout.fragment_input_location);
      sKeys.put("layout/fragment_items_selection_0", R.layout.fragment_items_selection);
      sKeys.put("layout/fragment_location_enable_dialog_0", R.layout.fragment_location_enable_dialog);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_meet_0", R.layout.fragment_meet);
      sKeys.put("layout/fragment_meet_cards_0", R.layout.fragment_meet_cards);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_my_profile_media_0", R.layout.fragment_my_profile_media);
      sKeys.put("layout/fragment_my_profile_medias_0", R.layout.fragment_my_profile_medias);
      sKeys.put("layout/fragment_my_profile_medias_action_0", R.layout.fragment_my_profile_medias_action);
      sKeys.put("layout/fragment_my_profile_preview_0", R.layout.fragment_my_profile_preview);
      sKeys.put("layout/fragment_my_profile_preview_media_0", R.layout.fragment_my_profile_preview_media);
      sKeys.put("layout/fragment_name_age_selection_0", R.layout.fragment_name_age_selection);
      // fragment_notification and fragment_notifications get separate keys and separate resource
      // ids, so getLayoutId keeps apart two tags that differ only by a trailing s.
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_photo_review_0", R.layout.fragment_photo_review);
      sKeys.put("layout/fragment_place_search_0", R.layout.fragment_place_search);
      sKeys.put("layout/fragment_profile_info_dialog_0", R.layout.fragment_profile_info_dialog);
      sKeys.put("layout/fragment_push_notification_config_0", R.layout.fragment_push_notification_config);
      sKeys.put("layout/fragment_random_reward_0", R.layout.fragment_random_reward);
      sKeys.put("layout/fragment_religion_seriousness_selection_0", R.layout.fragment_religion_seriousness_selection);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/fragment_signup_info_0", R.layout.fragment_signup_info);
      sKeys.put("layout/fragment_unlock_success_0", R.layout.fragment_unlock_success);
      sKeys.put("layout/fragment_upload_photo_dialog_0", R.layout.fragment_upload_photo_dialog);
      sKeys.put("layout/fragment_verify_photo_0", R.layout.fragment_verify_photo);
      sKeys.put("layout/fragment_video_review_0", R.layout.fragment_video_review);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_who_online_0", R.layout.fragment_who_online);
      // The key keeps the single layout_ prefix of the resource name; only the internal-id
      // constants carry the doubled LAYOUT_LAYOUT form.
      sKeys.put("layout/layout_blurry_unpublic_profile_0", R.layout.layout_blurry_unpublic_profile);
      sKeys.put("layout/layout_ice_break_item_0", R.layout.layout_ice_break_item);
      sKeys.put("layout/layout_inbox_matching_0", R.layout.layout_inbox_matching);
      sKeys.put("layout/layout_inbox_reminded_0", R.layout.layout_inbox_reminded);
      sKeys.put("layout/layout_logout_confirm_0", R.layout.layout_logout_confirm);
      sKeys.put("layout/layout_media_item_0", R.layout.layout_media_item);
      sKeys.put("layout/layout_meet_card_feed_user_media_0", R.layout.layout_meet_card_feed_user_media);
      sKeys.put("layout/layout_meet_card_tutorial_0", R.layout.layout_meet_card_tutorial);
      sKeys.put("layout/layout_mode_item_0", R.layout.layout_mode_item);
      sKeys.put("layout/layout_native_ad_grid_0", R.layout.layout_native_ad_grid);
      sKeys.put("layout/layout_native_ad_profile_full_0", R.layout.layout_native_ad_profile_full);
      sKeys.put("layout/layout_newface_item_0", R.layout.layout_newface_item);
      sKeys.put("layout/layout_power_account_expired_0", R.layout.layout_power_account_expired);
      sKeys.put("layout/layout_power_account_package_0", R.layout.layout_power_account_package);
      sKeys.put("layout/layout_power_account_package_sale_0", R.layout.layout_power_account_package_sale);
      sKeys.put("layout/layout_power_account_retry_0", R.layout.layout_power_account_retry);
      sKeys.put("layout/layout_sale_event_campaign_card_0", R.layout.layout_sale_event_campaign_card);
      sKeys.put("layout/layout_set_password_confirm_0", R.layout.layout_set_password_confirm);
      sKeys.put("layout/layout_successfully_purchase_pa_dialog_0", R.layout.layout_successfully_purchase_pa_dialog);
      sKeys.put("layout/layout_upgrade_account_looking_for_countries_0", R.layout.layout_upgrade_account_looking_for_countries);
      sKeys.put("layout/layout_verify_photo_explanation_0", R.layout.layout_verify_photo_explanation);
      sKeys.put("layout/layout_videos_fragment_0", R.layout.layout_videos_fragment);
      sKeys.put("layout/meet_skeleton_view_0", R.layout.meet_skeleton_view);
      sKeys.put("layout/photo_fragment_0", R.layout.photo_fragment);
      sKeys.put("layout/top_sheet_dialog_0", R.layout.top_sheet_dialog);
      sKeys.put("layout/tw_checkable_country_item_0", R.layout.tw_checkable_country_item);
      sKeys.put("layout/view_app_bar_layout_0", R.layout.view_app_bar_layout);
      sKeys.put("layout/view_blocked_user_item_0", R.layout.view_blocked_user_item);
      sKeys.put("layout/view_charm_item_0", R.layout.view_charm_item);
      sKeys.put("layout/view_coin_item_0", R.layout.view_coin_item);
      sKeys.put("layout/view_coin_item_dialog_0", R.layout.view_coin_item_dialog);
      sKeys.put("layout/view_content_main_0", R.layout.view_content_main);
      sKeys.put("layout/view_conversation_item_0", R.layout.view_conversation_item);
      sKeys.put("layout/view_daily_set_of_like_item_0", R.layout.view_daily_set_of_like_item);
      sKeys.put("layout/view_feed_footer_0", R.layout.view_feed_footer);
      sKeys.put("layout/view_feed_no_video_0", R.layout.view_feed_no_video);
      sKeys.put("layout/view_feed_photo_0", R.layout.view_feed_photo);
      sKeys.put("layout/view_feed_video_0", R.layout.view_feed_video);
      sKeys.put("layout/view_gdpr_0", R.layout.view_gdpr);
      sKeys.put("layout/view_get_coins_0", R.layout.view_get_coins);
      sKeys.put("layout/view_inbox_native_ad_0", R.layout.view_inbox_native_ad);
      sKeys.put("layout/view_inbox_power_account_ad_item_0", R.layout.view_inbox_power_account_ad_item);
      sKeys.put("layout/view_inbox_tab_his_0", R.layout.view_inbox_tab_his);
      sKeys.put("layout/view_inbox_tab_messages_0", R.layout.view_inbox_tab_messages);
      sKeys.put("layout/view_introduce_description_0", R.layout.view_introduce_description);
      sKeys.put("layout/view_link_account_pager_item_0", R.layout.view_link_account_pager_item);
      sKeys.put("layout/view_media_popup_menu_window_0", R.layout.view_media_popup_menu_window);
      sKeys.put("layout/view_notification_item_0", R.layout.view_notification_item);
      sKeys.put("layout/view_notification_sale_event_item_0", R.layout.view_notification_sale_event_item);
      sKeys.put("layout/view_place_detail_0", R.layout.view_place_detail);
      sKeys.put("layout/view_power_account_0", R.layout.view_power_account);
      sKeys.put("layout/view_power_account_feature_item_0", R.layout.view_power_account_feature_item);
      sKeys.put("layout/view_power_account_feature_text_item_0", R.layout.view_power_account_feature_text_item);
      sKeys.put("layout/view_power_account_subscription_item_0", R.layout.view_power_account_subscription_item);
      sKeys.put("layout/view_report_user_list_item_0", R.layout.view_report_user_list_item);
      sKeys.put("layout/view_sale_event_campaign_feature_item_0", R.layout.view_sale_event_campaign_feature_item);
      sKeys.put("layout/view_sayhi_item_0", R.layout.view_sayhi_item);
      sKeys.put("layout/view_suggest_tag_layout_item_0", R.layout.view_suggest_tag_layout_item);
      sKeys.put("layout/view_suggest_tag_token_0", R.layout.view_suggest_tag_token);
      sKeys.put("layout/view_system_message_item_0", R.layout.view_system_message_item);
      sKeys.put("layout/view_tag_token_0", R.layout.view_tag_token);
      sKeys.put("layout/view_user_media_item_0", R.layout.view_user_media_item);
      // Last of the 183 keys, matching internal id 183. Any tag not listed here, including tags of
      // layouts owned by the mappers from getMappers, makes getLayoutId return 0.
      sKeys.put("layout/view_user_media_placeholder_item_0", R.layout.view_user_media_placeholder_item);
    }
  }
}
