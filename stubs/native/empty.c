/*
 * Stand-in for the PU SDK's support libraries (libFEC, libSEC, libsecurec, libhwpusdk), which
 * com.huawei.sdk.HWPuSDK loads before libHUPuSDKJNI: the maker's libraries can't be had here and
 * the app calls nothing in them, so each is built from this empty unit under its name.
 */
int pu_sdk_standin_support_library;
