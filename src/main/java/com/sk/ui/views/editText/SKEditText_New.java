/*
 * An edit cell that inflates one layout holding three alternative presentations and shows one of
 * them, chosen from a CellCtrl's control type and show style. The three are a boxed "normal" edit,
 * an underlined edit, and a "phone" row that opens EditActivity when tapped. initWithCellCtrl
 * copies the CellCtrl settings into fields, wires listeners on both edits, then calls
 * initPhoneEdit, initUnderlineEdit or initNormalEdit, each of which makes its own container
 * visible and hides the other two. SetText, GetText, SetTextColor, setEnabled, isFocused and
 * ClearFocus repeat one dispatch: control types 5 and 30 go to the underline edit, otherwise the
 * show style picks the view. Icons and button pictures are SVG files shown in WebViews through a
 * generated HTML page, and key, click and focus actions are sent to SKBusinessEngine as numbered
 * events.
 */
package com.sk.ui.views.editText;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.businessengine.SKBusinessEngine;
import com.businessengine.SKControl;
import com.businessengine.SKEventParam;
import com.sk.basectrl.ISKEdit;
import com.sk.cfw.rongwei.R;
import com.sk.common.CellCtrl;
import com.sk.common.CellCtrlTag;
import com.sk.common.CommonTool;
import com.sk.ui.views.SKCellView;
import com.sk.ui.views.common.SKTextWatcher;
import com.sk.util.SKConstants;
import com.sk.util.SKLogger;
import com.sk.util.SKUIUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * Also acts as the focus listener of both inner edits, so it can report focus changes for the
 * whole cell instead of for one inner view.
 */
public class SKEditText_New extends SKCellView implements ISKEdit, View.OnFocusChangeListener {
    /**
     * Intent extra keys used when the phone row starts EditActivity: this one carries the row's
     * current text, STR_ALIAS_TEXT carries mAliasText.
     */
    public static String STR_TEXT = "StrText";
    public static String STR_ALIAS_TEXT = "AliasText";
    /**
     * Static, so it is shared by every instance. The phone row's click handler sets it to true on
     * every click, and while it is true no further click starts an activity.
     */
    public static boolean isStartEditActNow = false;

    private LinearLayout ll_edit_group;
    private RelativeLayout rl_normal;
    private RelativeLayout rl_underline;
    private RelativeLayout ll_phone;

    /**
     * Icon WebViews for the normal layout: centered, right and left. setIconVisibility reveals at
     * most one of them.
     */
    private WebView iv_normal;
    private WebView iv_normal_right;
    private WebView iv_normal_left;

    /**
     * The same three icon positions for the underline layout.
     */
    private WebView iv_underline;
    private WebView iv_underline_right;
    private WebView iv_underline_left;

    /**
     * Optional button shown beside the normal edit: a picture WebView, its container and its
     * caption.
     */
    private WebView iv_normal_button;
    private LinearLayout ll_normal_button;
    private TextView tv_normal_button;

    /**
     * Counterpart button for the underline layout.
     */
    private WebView iv_underline_button;
    private LinearLayout ll_underline_button;
    private TextView tv_underline_button;
    private AppCompatEditText edit_normal;
    private AppCompatEditText edit_underline;
    private ImageView im_phone;
    private TextView text_phone;

    private int mID;
    private CellCtrlTag mCellCtrlTag;
    private int mGravity;
    private int mCtrlType;
    /**
     * Show style, compared with the SKEditShowStyle constants. It picks the layout unless the
     * control type is 5 or 30.
     */
    private int mEidtShowType;
    private int mEditShowIcon;
    private int mEditIconPosotion;
    private boolean isEditFoucs;
    private boolean isNpassword;
    /**
     * Any value above zero makes the touch listener switch both edits to numeric input.
     */
    private int isDigit;
    private int mTextColor;
    private int mBackgroundColor;
    private boolean isBold;
    private int mTextSize;
    private boolean mMultiLines;
    private boolean isEnable;
    private boolean isVisible;
    private String mAliasText;
    private String mImageIcon_MD5;
    private String mStrText;
    private String mStrCaption;
    /**
     * When true the caption is set as real text; when false it is only the hint.
     */
    private boolean isSetDefValue;

    private int mEditButtonTextClr;
    private int mEditButtonBKClr;
    private boolean mEditButtonSetPic;
    private String mEditButtonCaption;
    private boolean mEditShowButton;
    private String mImage_MD5;


    /**
     * Listener passed to initWithCellCtrl. It is kept only for enabled, visible controls of type
     * 4, 5 or 30. While it is null, onFocusChange neither notifies anyone nor sends focus events
     * to the engine.
     */
    private OnFocusChangeListener _focuseChangeLisenter = null;

    public SKEditText_New(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this cell and can be found with findViewById on it.
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.sk_edittext_new, this, true);
        ll_edit_group = (LinearLayout) findViewById(R.id.ll_edit_group);
        ll_edit_group.setGravity(Gravity.CENTER);
        ll_edit_group.setGravity(Gravity.CENTER);

        ll_phone = (RelativeLayout) findViewById(R.id.ll_phone);
        ll_phone.setGravity(Gravity.CENTER);
        text_phone = (TextView) findViewById(R.id.tv_phone);

        /** init normal edittext **/
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
        edit_normal = (AppCompatEditText) findViewById(R.id.edit_centertip);
        iv_normal = (WebView) findViewById(R.id.iv_normal);
        iv_normal_left = (WebView) findViewById(R.id.iv_normal_left);
        iv_normal_right = (WebView) findViewById(R.id.iv_normal_right);
        ll_normal_button = (LinearLayout) findViewById(R.id.ll_normal_button);
        iv_normal_button = (WebView) findViewById(R.id.iv_normal_button);
        tv_normal_button = (TextView) findViewById(R.id.tv_normal_button);
        // Every optional icon and button view starts GONE; only setIconVisibility and the
        // init*Edit methods reveal them.
        iv_normal.setVisibility(GONE);
        iv_normal_left.setVisibility(GONE);
        iv_normal_right.setVisibility(GONE);
        ll_normal_button.setVisibility(GONE);
        iv_normal_button.setVisibility(GONE);

        rl_normal.setGravity(13);

        /** init underline edittext **/
        rl_underline = (RelativeLayout) findViewById(R.id.rl_underline);
        edit_underline = (AppCompatEditText) findViewById(R.id.edit_underline);
        iv_underline = (WebView) findViewById(R.id.iv_underline);
        iv_underline_left = (WebView) findViewById(R.id.iv_underline_left);
        iv_underline_right = (WebView) findViewById(R.id.iv_underline_right);

        ll_underline_button = (LinearLayout) findViewById(R.id.ll_underline_button);
        iv_underline_button = (WebView) findViewById(R.id.iv_underline_button);
        tv_underline_button = (TextView) findViewById(R.id.tv_underline_button);

        iv_underline.setVisibility(GONE);
        iv_underline_left.setVisibility(GONE);
        iv_underline_right.setVisibility(GONE);
        ll_underline_button.setVisibility(GONE);
        iv_underline_button.setVisibility(GONE);

        rl_underline.setGravity(13);

        im_phone = (ImageView) findViewById(R.id.iv_arrow_right);
        // The arrow on the phone row is the arrow_right drawable recolored to dark gray.
        im_phone.setImageDrawable(SKUIUtil.changeDrawableColor(getContext(), R.drawable.arrow_right, R.color.darkgray));
    }

    /**
     * The order matters: every field is filled first, because setIconVisibility, RequestFocus and
     * the init*Edit helpers read those fields rather than the CellCtrl.
     */
    public void initWithCellCtrl(CellCtrl clCtrl, OnFocusChangeListener focuslisenter) {
        super.initWithCellCtrl(clCtrl);
        mID = clCtrl.GetID();
        mTextColor = clCtrl.getTextColor();
        mStrText = clCtrl.GetStrText();
        mTextSize = clCtrl.getTextSize();
        isBold = clCtrl.isBold();
        mCellCtrlTag = clCtrl.getoCellTag();
        mBackgroundColor = clCtrl.getCtrlBackgroundColor();
        mMultiLines = clCtrl.isEdieMultiLines();
        mGravity = clCtrl.GetGravity();
        mCtrlType = clCtrl.GetCtrlType();
        isEnable = clCtrl.isEnable();
        isVisible = clCtrl.isVisible();
        mEidtShowType = clCtrl.getEditShowType();

        mEditShowIcon = clCtrl.getEditShowIcon();
        mEditIconPosotion = clCtrl.getEditIconPosotion();
        isEditFoucs = clCtrl.isEditFoucs();
        isNpassword = clCtrl.isNpassword();
        isDigit = clCtrl.getIsDigit();

        mAliasText = clCtrl.getAliasText();
        mImageIcon_MD5 = clCtrl.getImageIcon_MD5();
        mStrCaption = clCtrl.getStrCaption();
        isSetDefValue = clCtrl.isbSetDefValue();

        mEditShowButton = clCtrl.isEditShowButton();
        mEditButtonSetPic = clCtrl.isEditButtonSetPic();
        mEditButtonCaption = clCtrl.getEditButtonCaption();
        mImage_MD5 = clCtrl.getImage_MD5();
        mEditButtonTextClr = clCtrl.getEditButtonTextClr();
        mEditButtonBKClr = clCtrl.getEditButtonBKClr();


        // Icons load only for the normal and underline styles; the phone style never gets one.
        if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL || mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            setIconVisibility(mEidtShowType, mEditShowIcon, mEditIconPosotion);
        }

        // Both edits send their focus changes to this cell's onFocusChange, which forwards them to
        // the stored listener.
        if ((mCtrlType == 4 || mCtrlType == 5 || mCtrlType == 30) && isEnable && isVisible) {
            if (focuslisenter != null) {
                _focuseChangeLisenter = focuslisenter;
                edit_underline.setOnFocusChangeListener(this);
                edit_normal.setOnFocusChangeListener(this);
            }
        }

        if (clCtrl.isEnable() && clCtrl.isVisible()) {

            // One watcher is shared by both edits; only the visible edit receives typing. Disabled
            // or hidden controls get no watcher, key listener or touch listener at all.
            SKTextWatcher textWatcher = new SKTextWatcher(this, clCtrl.getTextChangeListener());

            edit_underline.addTextChangedListener(textWatcher);
            edit_normal.addTextChangedListener(textWatcher);

            edit_underline.setOnKeyListener(mOnKeyListener);
            edit_normal.setOnKeyListener(mOnKeyListener);

            edit_underline.setOnTouchListener(mOnTouchListener);
            edit_normal.setOnTouchListener(mOnTouchListener);
        }

        // A gravity of zero or less leaves the gravity from the layout unchanged. The init*Edit
        // helpers below may override it for multi-line edits and for type 30.
        if (mGravity > 0) {
            edit_normal.setGravity(mGravity);
            text_phone.setGravity(mGravity);
            edit_underline.setGravity(mGravity);
        }

        if (isEditFoucs) {
            if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL || mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE || mCtrlType == 5) {
                // This runs before the layout is chosen, but RequestFocus uses the same type and
                // style rules, so it focuses the edit that will become visible.
                RequestFocus();
            }
        }

        // Types 5 and 30 use the underline edit whatever the style. Otherwise phone and normal get
        // their own layout, and any other style value falls back to underline.
        if (mCtrlType == 5 || mCtrlType == 30) {
            initUnderlineEdit();
        } else {
            if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
                initPhoneEdit();
            } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL) {
                initNormalEdit();
            } else {
                initUnderlineEdit();
            }
        }
    }

    /**
     * Returns true, which consumes the key, only when onEnterKey handled it. Reacting only to
     * ACTION_DOWN keeps one press from firing the event twice on key-up.
     */
    private OnKeyListener mOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean bRet = false;
            // Both Enter keys are handled: the main one and the numeric keypad's.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        bRet = onEnterKey(v);
                    }
                }
            }
            return bRet;
        }

    };

    /**
     * The input type is rebuilt on every touch, and each later setInputType overwrites the earlier
     * one. For example, with isNpassword true and isDigit 1 the edits end up numeric with a digits
     * key listener, not password. The multi-line block then overrides the style's edit again.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!mMultiLines && mCtrlType != 5) {
                edit_normal.setInputType(InputType.TYPE_CLASS_TEXT);
                edit_underline.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            if (isNpassword) {
                edit_normal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edit_underline.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            if (isDigit > 0) {
                edit_normal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edit_underline.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // The key listener limits accepted characters to digits and a dot, on top of the
                // numeric input type set just above.
                String str = "0123456789.";
                edit_normal.setKeyListener(DigitsKeyListener.getInstance(str));
                edit_underline.setKeyListener(DigitsKeyListener.getInstance(str));
            }

            if (mMultiLines || mCtrlType == 5) {
                if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {

                    edit_underline.setGravity(Gravity.TOP);
                    edit_underline.setSingleLine(false);
                    edit_underline.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    edit_underline.setHorizontallyScrolling(false);
                    edit_underline.setVerticalScrollBarEnabled(true);

                } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL) {

                    edit_normal.setGravity(Gravity.TOP);
                    edit_normal.setSingleLine(false);
                    edit_normal.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    edit_normal.setHorizontallyScrolling(false);
                    edit_normal.setVerticalScrollBarEnabled(true);
                }


            }

            // Control types 5 and 30 always use the underline edit, matching the layout chosen in
            // initWithCellCtrl.
            if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE || mCtrlType == 5 || mCtrlType == 30) {
                edit_underline.requestFocus();
            } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL) {
                edit_normal.requestFocus();
            }

            // Returns false after showing the keyboard, so the EditText still handles the touch
            // itself, for example cursor placement.
            showSoftInput(v);
            return false;
        }
    };

    /**
     * Opens the soft keyboard for v with SHOW_FORCED.
     */
    private void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Shows a read-only row instead of an inline edit. Tapping it starts EditActivity with the
     * current text and alias, and the result comes back through the callback created here.
     */
    private void initPhoneEdit() {
        ll_phone.setVisibility(VISIBLE);
        rl_underline.setVisibility(GONE);
        rl_normal.setVisibility(GONE);
        text_phone.setTextColor(mTextColor);

        if (isSetDefValue) {
            text_phone.setText(mStrCaption);
        } else {
            text_phone.setHint(mStrCaption);
        }

        text_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        text_phone.setTypeface(isBold ? Typeface.defaultFromStyle(Typeface.BOLD)
                : Typeface.DEFAULT);

        text_phone.setTag(mCellCtrlTag);
        ll_phone.setBackgroundColor(mBackgroundColor);

        // The result is written both to the engine control for mID and to the row's text, so
        // GetText and the engine hold the same value.
        ChangedListener changedListener = new ChangedListener() {
            @Override
            public void setData(String data) {
                SKControl.SetCtrlText(mID, data);
                text_phone.setText(data);
            }
        };
        ll_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStartEditActNow) {
                    // The callback goes to EditActivity through a static field, and it is set
                    // before the activity starts.
                    EditActivity.listener = changedListener;
                    Intent intent = new Intent();
                    intent.setClass(getContext(), EditActivity.class);
                    intent.putExtra(STR_TEXT, text_phone.getText().toString());
                    intent.putExtra(STR_ALIAS_TEXT, mAliasText);
                    getContext().startActivity(intent);
                }
                // The flag is set even when the click was skipped.
                isStartEditActNow = true;
            }
        });
    }

    /**
     * The password input type is applied first and then replaced when the edit is multi-line. A
     * multi-line password field therefore ends up as plain multi-line text.
     */
    private void initUnderlineEdit() {

        if (isNpassword) {
            edit_underline.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (mMultiLines || mCtrlType == 5) {

            edit_underline.setGravity(Gravity.TOP);
            edit_underline.setSingleLine(false);
            edit_underline.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edit_underline.setHorizontallyScrolling(false);
            edit_underline.setVerticalScrollBarEnabled(true);

        }
        // Type 30 is vertically centered, and this runs after the multi-line block, so it wins
        // over its TOP gravity.
        if (mCtrlType == 30) {
            edit_underline.setGravity(Gravity.CENTER_VERTICAL);
        }

        edit_underline.setTextColor(mTextColor);
        edit_underline.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        edit_underline.setTypeface(isBold ? Typeface.defaultFromStyle(Typeface.BOLD)
                : Typeface.DEFAULT);

        edit_underline.setTag(mCellCtrlTag);
        rl_underline.setBackgroundColor(mBackgroundColor);
        edit_underline.setOnClickListener(mEditOnClickListener);

        if (isSetDefValue) {
            edit_underline.setText(mStrCaption);
        } else {
            edit_underline.setHint(mStrCaption);
        }

        // The button's caption and colors always apply once the button is shown; the picture is
        // added only when one is configured and its name is not empty.
        if (mEditShowButton) {
            ll_underline_button.setOnClickListener(mEditButtonClickListener);
            ll_underline_button.setVisibility(VISIBLE);
            ll_underline_button.setBackgroundColor(mEditButtonBKClr);
            tv_underline_button.setText(mEditButtonCaption);
            tv_underline_button.setTextColor(mEditButtonTextClr);
            if (mEditButtonSetPic && !mImage_MD5.isEmpty()) {
                iv_underline_button.setVisibility(VISIBLE);
                iv_underline_button.setBackgroundColor(mEditButtonBKClr);
                loadIconFromSDCard(iv_underline_button, mImage_MD5);

            }
        }

        ll_phone.setVisibility(GONE);
        rl_underline.setVisibility(VISIBLE);
        rl_normal.setVisibility(GONE);
    }

    /**
     * Same setup as initUnderlineEdit for the boxed layout, except that type 30 has no special
     * case here.
     */
    private void initNormalEdit() {

        if (isNpassword) {
            edit_normal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (mMultiLines || mCtrlType == 5) {

            edit_normal.setGravity(Gravity.TOP);
            edit_normal.setSingleLine(false);
            edit_normal.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            edit_normal.setHorizontallyScrolling(false);
            edit_normal.setVerticalScrollBarEnabled(true);

        }
        edit_normal.setTextColor(mTextColor);

        edit_normal.setOnClickListener(mEditOnClickListener);
        edit_normal.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        edit_normal.setTypeface(isBold ? Typeface.defaultFromStyle(Typeface.BOLD)
                : Typeface.DEFAULT);

        edit_normal.setTag(mCellCtrlTag);
        rl_normal.setBackgroundColor(mBackgroundColor);
        // Taps anywhere on the box, including its padding and icons, focus the edit and open the
        // keyboard, not only taps on the text field.
        rl_normal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edit_normal.isFocused()) {
                    edit_normal.requestFocus();
                }
                showSoftInput(edit_normal);
            }
        });
        if (isSetDefValue) {
            edit_normal.setText(mStrCaption);
        } else {
            edit_normal.setHint(mStrCaption);
        }
        if (mEditShowButton) {
            ll_normal_button.setOnClickListener(mEditButtonClickListener);
            ll_normal_button.setVisibility(VISIBLE);
            ll_normal_button.setBackgroundColor(mEditButtonBKClr);
            tv_normal_button.setText(mEditButtonCaption);
            tv_normal_button.setTextColor(mEditButtonTextClr);
            if (mEditButtonSetPic && !mImage_MD5.isEmpty()) {
                iv_normal_button.setVisibility(VISIBLE);
                iv_normal_button.setBackgroundColor(mEditButtonBKClr);
                loadIconFromSDCard(iv_normal_button, mImage_MD5);

            }
        }

        ll_phone.setVisibility(GONE);
        rl_underline.setVisibility(GONE);
        rl_normal.setVisibility(VISIBLE);
    }

    /**
     * Any position other than left or right uses the centered icon view. Any style other than
     * normal uses the underline views.
     */
    private void setIconVisibility(int showStyle, int showIcon, int editIconPosotion) {
        if (showStyle == SKEditShowStyle.EDIT_STYLE_NORMAL) {
            if (showIcon == SKEditShowStyle.EDIT_SHOW_ICON_YES) {
                if (editIconPosotion == SKEditShowStyle.EDIT_ICON_POSITION_LEFT) {
                    iv_normal_left.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_normal_left, mImageIcon_MD5);
                } else if (editIconPosotion == SKEditShowStyle.EDIT_ICON_POSITION_RIGHT) {
                    iv_normal_right.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_normal_right, mImageIcon_MD5);
                } else {
                    iv_normal.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_normal, mImageIcon_MD5);
                }
            }
        } else {
            if (showIcon == SKEditShowStyle.EDIT_SHOW_ICON_YES) {
                if (editIconPosotion == SKEditShowStyle.EDIT_ICON_POSITION_LEFT) {
                    iv_underline_left.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_underline_left, mImageIcon_MD5);
                } else if (editIconPosotion == SKEditShowStyle.EDIT_ICON_POSITION_RIGHT) {
                    iv_underline_right.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_underline_right, mImageIcon_MD5);
                } else {
                    iv_underline.setVisibility(VISIBLE);
                    loadIconFromSDCard(iv_underline, mImageIcon_MD5);
                }
            }
        }
    }

    /**
     * Builds a small HTML page whose IMG points at the SVG file and uses that file URL as the base
     * URL. Both shouldInterceptRequest overrides hand the URL to interceptRes, so matching
     * requests are served from local files. An empty name only writes a log line.
     */
    private void loadIconFromSDCard(WebView view, String fileName) {
        if (fileName.length() != 0 && !fileName.isEmpty()) {
            WebViewClient webViewClient = new WebViewClient() {
                /**
                 * 兼容低于Android 5.0
                 */
                @Deprecated
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return interceptRes(url);
                }

                /**
                 * Android 5.0 及以上
                 */
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                  WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    return interceptRes(url);
                }
            };

            view.setWebViewClient(webViewClient);
            // The icon WebView is marked disabled and not clickable, with scrollbars, zoom and
            // file access from file URLs turned off, so it serves only to display the picture.
            view.setEnabled(false);
            view.setClickable(false);
            view.setHorizontalScrollBarEnabled(false);
            view.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = view.getSettings();
            webSettings.setUseWideViewPort(true);/*设置图片适屏幕*/
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            String path = getSvgPath(fileName);

            // The icon box is 26dp converted to pixels; at density 2.0 that gives width:52 and
            // height:52 in the page's style, written without a unit.
            int widtd = dip2px(getContext(), 26.f);
            int height = dip2px(getContext(), 26.f);
            String data = "<HTML><IMG src=" + "\"" + path + "\"" + " style=" + "'width:" + widtd + ";height:" + height + ";'" + "/>";
            SKLogger.i(this, this + ":  The HTML data is :" + data);


            view.loadDataWithBaseURL(path, data, "text/html", "utf-8", null);
        } else {
            SKLogger.i(this, this + ": The fileName is empty!");
        }


    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 26dp gives
     * 71.5 + 0.5 = 72.0, so 72.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private String getSvgPath(String fileName) {
        return "file://" + SKConstants.SvgPath + fileName + ".svg";
    }

    /**
     * Only URLs containing "/res/" are served from disk. Any other URL returns null, and the
     * WebView then loads it normally.
     */
    private WebResourceResponse interceptRes(String url) {
        WebResourceResponse webResourceResponse = null;
        if (url.contains("/res/")) {
            try {
                //获取content-type
                int dianIndex = url.lastIndexOf(".");
                if (dianIndex != -1) {
                    String mime = url.substring(dianIndex + 1);
                    if (mime.equals("js")) {
                        mime = "application/x-javascript";
                    } else if (mime.equals("ttf")) {
                        mime = "application/octet-stream";
                    } else {
                        mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mime);
                    }
                    if (mime == null) {
                        mime = "*/*";
                    }

                    //构造response
                    String filePath = Uri.parse(url).getPath();
                    File file = new File(filePath);
                    // A missing file, a URL with no dot, or any exception all end in a null
                    // response.
                    if (!file.exists()) {
                        return null;
                    }

                    // The open stream is handed to WebResourceResponse, which the WebView reads
                    // from.
                    FileInputStream is1 = new FileInputStream(filePath);
                    webResourceResponse = new WebResourceResponse(mime, "utf-8", is1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webResourceResponse;
    }

    private OnClickListener mEditOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The type is read from _cellctrl here and not from mCtrlType. The click event is sent
            // only for types 4 and 5.
            if (_cellctrl.GetCtrlType() == 4 || _cellctrl.GetCtrlType() == 5) {
                sendSDKEvent(EVENT_CLICK);
            }
        }
    };
    /**
     * Sends event 4, the same number onEnterKey uses for its Enter event, then hides the keyboard
     * for the clicked view's window.
     */
    private OnClickListener mEditButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            sendSDKEvent(4);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    };

    /**
     * Uses getId(), not mID, to ask SKControl whether this control handles the Enter event. Only
     * if it does are the keyboard hidden and the event sent, and true is returned so the key is
     * consumed. Otherwise false lets the edit handle Enter as usual.
     */
    public boolean onEnterKey(View v) {
        final int ENTER_KEY = 4;
        boolean bRet = false;
        int nCtrlID = getId();
        SKLogger.i(this, "SKEditText onEnterKey: ctrlID = " + nCtrlID);

        if (SKControl.isSupportCtrlEvent(nCtrlID, ENTER_KEY)) {
            SKLogger.i(CommonTool.class, "onKey: support the  enter key event.");
            CommonTool.hideSoftInputFromWindow(context, false, v);
            bRet = true;
            SKEventParam CellEvent = new SKEventParam();
            CellEvent.setCellBUId(getCellbuID());
            CellEvent.setControlId(nCtrlID);
            CellEvent.setEvent(ENTER_KEY);
            SKBusinessEngine.HandleCellCtrlEvent(CellEvent);
        }
        return bRet;
    }

    /**
     * Uses the same view choice as the layout selection. The phone style focuses no view, but the
     * soft-input call still runs.
     */
    @Override
    public void RequestFocus() {
        if (mCtrlType == 5 || mCtrlType == 30) {
            edit_underline.requestFocus();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            edit_underline.requestFocus();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_NORMAL) {
            edit_normal.requestFocus();
        }
        CommonTool.hideSoftInputFromWindow(context, true, null);
    }

    /**
     * Unlike RequestFocus, the phone style clears the row's focus, and styles other than phone and
     * underline fall to the normal edit.
     */
    @Override
    public void ClearFocus() {
        if (mCtrlType == 5 || mCtrlType == 30) {
            edit_underline.clearFocus();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            text_phone.clearFocus();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            edit_underline.clearFocus();
        } else {
            edit_normal.clearFocus();
        }
    }

    @Override
    public void SetInputType(int nType) {

    }

    @Override
    public int GetCtrlStyle() {
        return 0;
    }


    @Override
    public void SetText(String strText) {
        // The superclass is updated first, then the text goes to the view chosen by the type and
        // style rules.
        super.SetText(strText);

        if (mCtrlType == 5 || mCtrlType == 30) {
            edit_underline.setText(strText);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            text_phone.setText(strText);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            edit_underline.setText(strText);
        } else {
            edit_normal.setText(strText);
        }
    }


    @Override
    public String GetText() {
        // Reads from the view chosen by the same rules as SetText, so for the phone style it
        // returns the row's displayed text.
        String editStr;
        if (mCtrlType == 5 || mCtrlType == 30) {
            editStr = edit_underline.getText().toString();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            editStr = text_phone.getText().toString();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            editStr = edit_underline.getText().toString();
        } else {
            editStr = edit_normal.getText().toString();
        }
        return editStr;
    }

    @Override
    public void SetTextColor(int nTextClr) {
        if (mCtrlType == 5 || mCtrlType == 30) {
            edit_underline.setTextColor(nTextClr);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            text_phone.setTextColor(nTextClr);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            edit_underline.setTextColor(nTextClr);
        } else {
            edit_normal.setTextColor(nTextClr);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The cell's own enabled state changes first, then that of the inner view chosen by the
        // type and style rules.
        super.setEnabled(enabled);

        if (mCtrlType == 5 || mCtrlType == 30) {
            edit_underline.setEnabled(enabled);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            text_phone.setEnabled(enabled);
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            edit_underline.setEnabled(enabled);
        } else {
            edit_normal.setEnabled(enabled);
        }
    }

    @Override
    public boolean isFocused() {
        boolean isFocused;

        if (mCtrlType == 5 || mCtrlType == 30) {
            isFocused = edit_underline.isFocused();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_PHONE) {
            isFocused = text_phone.isFocused();
        } else if (mEidtShowType == SKEditShowStyle.EDIT_STYLE_UNDERLINE) {
            isFocused = edit_underline.isFocused();
        } else {
            isFocused = edit_normal.isFocused();
        }
        return isFocused;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Passes this cell, not the inner edit, to the outside listener, and sends the engine
        // event only when a listener is stored.
        if (_focuseChangeLisenter != null) {
            _focuseChangeLisenter.onFocusChange(this, hasFocus);
            focusChangeEvent(hasFocus);
        }

    }

    /**
     * Sends event 22 when the edit gains focus and 23 when it loses it, with this view's id and
     * its cellbuID.
     */
    private void focusChangeEvent(boolean hasFocus) {
        int nCtrlID = getId();
        SKEventParam CellEvent = new SKEventParam();
        CellEvent.setCellBUId(getCellbuID());
        CellEvent.setControlId(nCtrlID);
        if (hasFocus) {
            CellEvent.setEvent(22);
            SKBusinessEngine.HandleCellCtrlEvent(CellEvent);
        } else {
            CellEvent.setEvent(23);
            SKBusinessEngine.HandleCellCtrlEvent(CellEvent);
        }

    }
}
