/*
 * Builds a full-screen or centered prompt dialog that shows an amount derived from an integer
 * price, an optional scrolling message, and confirm, cancel and close controls. The constructor
 * runs initView, which resolves a layout by resource name at runtime; when that resolves it
 * inflates a RelativeLayout and arranges its parts from a stored style value and the screen
 * orientation, otherwise it falls back to a centered wrap-content layout whose confirm and cancel
 * buttons start hidden. Button click handlers read the listener fields at click time, so
 * setConfirmListener and setCancelListener can be called after construction, and they also switch
 * each button's visibility. setProgress and setTitle write to views that are assigned only on the
 * fallback path.
 */
package app.device.config;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

import app.device.common.util.display.DensityUtil;
import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import app.text.encoding.runtime.decoder.StringDecoder;
import app.text.encoding.runtime.decoder.StringUnpacker;

import java.text.DecimalFormat;

public class PromptDialog extends Dialog {
    /**
     * Central panel of the primary layout, resized per orientation in initView; assigned only when
     * the primary layout resolves.
     */
    public LinearLayout contentLayout;
    public TextView messageText;
    public TextView progressText;
    public TextView percentText;
    public TextView titleText;
    public ImageView progressIcon;
    public View cancelButton;
    public View confirmButton;
    public ImageView closeButton;
    public ImageView imageView;
    /**
     * Both listeners start null; every forwarding handler checks for null, so a click before a
     * listener is set does nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    /**
     * secondLayout is found with topLayoutId and firstLayout with secondLayoutId, so fields and
     * ids pair crosswise; the style branches below depend on exactly this pairing.
     */
    public LinearLayout secondLayout;
    public LinearLayout firstLayout;
    /**
     * Read from PrefsStore with default 0; only the values 0 and 1 change the row order, any other
     * value keeps the inflated arrangement.
     */
    public int layoutStyle;
    public int topLayoutId;
    public int secondLayoutId;

    /**
     * All setup happens in initView, so every view field is resolved once the constructor returns;
     * price is treated as hundredths and message as optional text.
     */
    public PromptDialog(Context context, int price, String message) {
        super(context);
        initView(context, price, message);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, and the
     * whole method splits on that: a positive layoutId selects the primary layout, anything else
     * the fallback layout.
     */
    public void initView(Context context, int price, String message) {
        Resources resources2 = getContext().getResources();
        String packageName2 = getContext().getPackageName();
        int layoutId = resources2.getIdentifier(StringUnpacker.decode(new byte[]{}, 211), StringUnpacker.decode(new byte[]{}, 42), packageName2);
        // Stored style selector, default 0 when nothing has been saved.
        this.layoutStyle = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 189), StringUnpacker.decode(new byte[]{}, 73), 0);
        LogUtils.logDebug(StringUnpacker.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 186) + this.layoutStyle + StringDecoder.decode(new byte[]{}, 123) + price);
        if (layoutId > 0) {
            RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
            Resources resources3 = getContext().getResources();
            String packageName3 = getContext().getPackageName();
            // These two ids stay in locals because they are reused later as anchors for the ABOVE
            // and RIGHT_OF layout rules.
            int contentLayoutId = resources3.getIdentifier(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 61), packageName3);
            Resources resources4 = getContext().getResources();
            String packageName4 = getContext().getPackageName();
            int imageViewId = resources4.getIdentifier(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 113), packageName4);
            this.contentLayout = (LinearLayout) rootLayout.findViewById(contentLayoutId);
            this.imageView = (ImageView) rootLayout.findViewById(imageViewId);
            Resources resources5 = getContext().getResources();
            String packageName5 = getContext().getPackageName();
            this.messageText = (TextView) rootLayout.findViewById(resources5.getIdentifier(StringDecoder.decode(new byte[]{}, 87), StringUnpacker.decode(new byte[]{}, 117), packageName5));
            Resources resources6 = getContext().getResources();
            String packageName6 = getContext().getPackageName();
            this.percentText = (TextView) rootLayout.findViewById(resources6.getIdentifier(StringUnpacker.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 72), packageName6));
            Resources resources7 = getContext().getResources();
            String packageName7 = getContext().getPackageName();
            this.confirmButton = rootLayout.findViewById(resources7.getIdentifier(StringDecoder.decode(new byte[]{}, 202), StringUnpacker.decode(new byte[]{}, 156), packageName7));
            Resources resources8 = getContext().getResources();
            String packageName8 = getContext().getPackageName();
            this.cancelButton = rootLayout.findViewById(resources8.getIdentifier(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 50), packageName8));
            Resources resources9 = getContext().getResources();
            String packageName9 = getContext().getPackageName();
            this.closeButton = (ImageView) rootLayout.findViewById(resources9.getIdentifier(StringDecoder.decode(new byte[]{}, 121), StringUnpacker.decode(new byte[]{}, 46), packageName9));
            Resources resources10 = getContext().getResources();
            String packageName10 = getContext().getPackageName();
            // Kept as fields because the style branches use them as BELOW anchors after the
            // lookups.
            this.topLayoutId = resources10.getIdentifier(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 225), packageName10);
            Resources resources11 = getContext().getResources();
            String packageName11 = getContext().getPackageName();
            this.secondLayoutId = resources11.getIdentifier(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 229), packageName11);
            this.secondLayout = (LinearLayout) rootLayout.findViewById(this.topLayoutId);
            this.firstLayout = (LinearLayout) rootLayout.findViewById(this.secondLayoutId);
            int style = this.layoutStyle;
            // Style 0 puts firstLayout below the row with topLayoutId, style 1 puts secondLayout
            // below the row with secondLayoutId, so the two styles swap the vertical order of the
            // rows, each with a 10dp gap.
            if (style == 0) {
                LinearLayout linearLayout = this.firstLayout;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.topLayoutId);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
                linearLayout.setLayoutParams(layoutParams);
            } else if (style == 1) {
                LinearLayout linearLayout = this.secondLayout;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, this.secondLayoutId);
                layoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
                linearLayout.setLayoutParams(layoutParams);
            }
            // A price of zero or less leaves the amount text as inflated; otherwise 250 becomes
            // 2.5 before the DecimalFormat pattern renders it and a suffix string is appended.
            if (price > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 156));
                TextView percentView = this.percentText;
                if (percentView != null) {
                    percentView.setText(decimalFormat.format(((double) price) / 100.0d) + StringUnpacker.decode(new byte[]{}, 84));
                }
            }
            TextView messageView;
            // An empty message leaves the inflated text untouched.
            if (message.length() > 0 && (messageView = this.messageText) != null) {
                messageView.setText(message);
                // A TextView marquee scrolls only while the view is focused, so horizontal
                // scrolling, an unlimited repeat count (-1) and a focus request are set together;
                // the click handler requests focus again if it has moved elsewhere.
                this.messageText.setHorizontallyScrolling(true);
                this.messageText.setMarqueeRepeatLimit(-1);
                this.messageText.setClickable(true);
                this.messageText.setFocusableInTouchMode(true);
                this.messageText.requestFocus();
                this.messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PromptDialog.getMessageText(PromptDialog.this).setClickable(true);
                        PromptDialog.getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                        PromptDialog.getMessageText(PromptDialog.this).requestFocus();
                    }
                });
            }
            // The close image only dismisses; it does not call the cancel listener.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromptDialog.this.dismiss();
                }
            });
            // Forwarding goes through the static accessor at click time, so a listener set later
            // via setConfirmListener is picked up without rebinding.
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromptDialog.getConfirmListener(PromptDialog.this) != null) {
                        PromptDialog.getConfirmListener(PromptDialog.this).onClick(view);
                    }
                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromptDialog.getCancelListener(PromptDialog.this) != null) {
                        PromptDialog.getCancelListener(PromptDialog.this).onClick(view);
                    }
                }
            });
            // Raw pixel size of the default display; landscape is chosen when width exceeds
            // height, so a square screen takes the portrait branch.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // 60dp is used as the height of the image strip, 350dp as the preferred dialog size;
            // at a density of 3 these are 180px and 1050px.
            int buttonHeight = DensityUtil.dpToPx(getContext(), 60.0f);
            int maxDialogSize = DensityUtil.dpToPx(getContext(), 350.0f);
            LogUtils.logDebug(StringUnpacker.decode(new byte[]{}, 211), StringUnpacker.decode(new byte[]{}, 206) + maxDialogSize + StringUnpacker.decode(new byte[]{}, 251) + widthPixels + StringDecoder.decode(new byte[]{}, 245) + heightPixels);
            RelativeLayout.LayoutParams targetParams;
            ImageView targetView;
            if (widthPixels > heightPixels) {
                // Landscape: the dialog size is capped by the screen height
                if (maxDialogSize > heightPixels) {
                    maxDialogSize = heightPixels;
                }
                // With 1050px and density 3 the panel is 870px wide and 840px tall (870 minus
                // 10dp); the negative bottom margin of one strip height offsets it against the
                // centering rule.
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(maxDialogSize - buttonHeight, (maxDialogSize - buttonHeight) - DensityUtil.dpToPx(getContext(), 10.0f));
                contentParams.bottomMargin = buttonHeight * -1;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(contentParams);
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 17), StringUnpacker.decode(new byte[]{}, 202) + maxDialogSize);
                LogUtils.logDebug(StringUnpacker.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 236) + buttonHeight);
                // Image width is the dialog size minus 70dp on each side, e.g. 1050 - 420 = 630px;
                // its negative bottom margin makes it overlap the top of the content panel it sits
                // above.
                int sideMargin = DensityUtil.dpToPx(getContext(), 70.0f);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((maxDialogSize - sideMargin) - sideMargin, buttonHeight);
                imageParams.bottomMargin = DensityUtil.dpToPx(getContext(), -34.0f);
                imageParams.topMargin = DensityUtil.dpToPx(getContext(), 10.0f);
                imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.imageView.setLayoutParams(imageParams);
                // The 40dp close button is placed to the right of the image using imageViewId as
                // the anchor.
                int closeSize = DensityUtil.dpToPx(getContext(), 40.0f);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                closeParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
                closeParams.leftMargin = DensityUtil.dpToPx(getContext(), 10.0f);
                closeParams.topMargin = DensityUtil.dpToPx(getContext(), 18.0f);
                targetView = this.closeButton;
                targetParams = closeParams;
            } else {
                // Portrait uses the full width minus 30dp on each side and the uncapped 350dp
                // height, and is not limited by the screen height.
                int horizontalMargin = DensityUtil.dpToPx(getContext(), 30.0f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxDialogSize);
                contentParams.rightMargin = horizontalMargin;
                contentParams.leftMargin = horizontalMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(contentParams);
                int sideMargin = DensityUtil.dpToPx(getContext(), 70.0f);
                // In portrait the image spans the width minus 70dp on each side and overlaps the
                // panel by 22dp.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
                imageParams.rightMargin = sideMargin;
                imageParams.leftMargin = sideMargin;
                imageParams.bottomMargin = DensityUtil.dpToPx(getContext(), -22.0f);
                imageParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                targetView = this.imageView;
                targetParams = imageParams;
            }
            // Applies whichever params the orientation branch picked: the close button in
            // landscape (the image got its params earlier), the image in portrait, where the close
            // button keeps its inflated params.
            targetView.setLayoutParams(targetParams);
            // Dialog accepts window feature requests only before content is added, so this must
            // stay ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A transparent, undimmed window that fills the screen leaves all visible framing to
            // the inflated layout.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
                // Returning here keeps the fallback setup below from running after the primary
                // layout was installed.
                return;
            }
            return;
        }
        // Fallback path: a centered window sized to its content.
        String packageName12 = context.getPackageName();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        Resources resources12 = context.getResources();
        String packageName13 = context.getPackageName();
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(resources12.getIdentifier(StringDecoder.decode(new byte[]{}, 75), StringUnpacker.decode(new byte[]{}, 132), packageName13), (ViewGroup) null);
        ((TextView) contentView.findViewById(R.id.gqv)).setText(StringUnpacker.decode(new byte[]{}, 79));
        setContentView(contentView);
        // Background drawable resolved by name and applied to the whole window.
        int backgroundId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 0), StringUnpacker.decode(new byte[]{}, 198), packageName12);
        getWindow().setBackgroundDrawableResource(backgroundId);
        // Dialog.findViewById searches the window content, so these lookups work only after
        // setContentView above; the amount is formatted the same way as on the primary path.
        if (price > 0) {
            DecimalFormat percentFormat = new DecimalFormat(StringUnpacker.decode(new byte[]{}, 164));
            Resources resources13 = context.getResources();
            String packageName14 = context.getPackageName();
            TextView percentView = (TextView) findViewById(resources13.getIdentifier(StringDecoder.decode(new byte[]{}, 106), StringUnpacker.decode(new byte[]{}, 223), packageName14));
            if (percentView != null) {
                percentView.setText(percentFormat.format(((double) price) / 100.0d) + StringUnpacker.decode(new byte[]{}, 183));
            }
        }
        // Same marquee settings as the primary path, but without a click handler to regain focus.
        if (message.length() > 0) {
            Resources resources14 = context.getResources();
            String packageName15 = context.getPackageName();
            TextView messageView = (TextView) findViewById(resources14.getIdentifier(StringUnpacker.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 54), packageName15));
            if (messageView != null) {
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setText(message);
            }
        }
        // progressText and progressIcon are assigned only here, which is what setProgress relies
        // on.
        Resources resources15 = context.getResources();
        String packageName16 = context.getPackageName();
        this.progressText = (TextView) findViewById(resources15.getIdentifier(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 0), packageName16));
        Resources resources16 = context.getResources();
        String packageName17 = context.getPackageName();
        this.progressIcon = (ImageView) findViewById(resources16.getIdentifier(StringUnpacker.decode(new byte[]{}, 118), StringUnpacker.decode(new byte[]{}, 137), packageName17));
        Resources resources17 = context.getResources();
        String packageName18 = context.getPackageName();
        // The close button is optional in this layout; when it is absent, nothing is bound.
        ImageButton closeImageButton = (ImageButton) findViewById(resources17.getIdentifier(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 13), packageName18));
        if (closeImageButton != null) {
            closeImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromptDialog.this.dismiss();
                }
            });
        }
        Resources resources18 = context.getResources();
        String packageName19 = context.getPackageName();
        this.confirmButton = findViewById(resources18.getIdentifier(StringUnpacker.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 186), packageName19));
        View view = this.confirmButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromptDialog.getConfirmListener(PromptDialog.this) != null) {
                        PromptDialog.getConfirmListener(PromptDialog.this).onClick(view);
                    }
                }
            });
        }
        // Confirm starts hidden and becomes visible only when setConfirmListener receives a
        // non-null listener.
        this.confirmButton.setVisibility(View.GONE);
        Resources resources19 = context.getResources();
        String packageName20 = context.getPackageName();
        View cancelView = findViewById(resources19.getIdentifier(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 158), packageName20));
        this.cancelButton = cancelView;
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromptDialog.getCancelListener(PromptDialog.this) != null) {
                        PromptDialog.getCancelListener(PromptDialog.this).onClick(view);
                    }
                }
            });
        }
        // Cancel likewise stays hidden until setCancelListener receives a non-null listener.
        this.cancelButton.setVisibility(View.GONE);
        Resources resources20 = context.getResources();
        String packageName21 = context.getPackageName();
        // titleText is assigned only here, so setTitle has no effect on the primary layout.
        this.titleText = (TextView) findViewById(resources20.getIdentifier(StringUnpacker.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 192), packageName21));
    }

    /**
     * progress is a fraction: 0.42 shows 42, and the int cast truncates, so 0.999 shows 99; zero,
     * negative values and a missing progressText leave the views unchanged, and a shown value also
     * reveals the progress icon.
     */
    public void setProgress(float progress) {
        if (progress > 0.0f && this.progressText != null) {
            TextView textView = this.progressText;
            textView.setText(StringDecoder.decode(new byte[]{}, 65) + ((int) (100.0f * progress)) + StringUnpacker.decode(new byte[]{}, 173));
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null hides the cancel button, a non-null listener shows it; the listener is stored
     * for the forwarding click handler.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        int visibility;
        View view = this.cancelButton;
        if (onClickListener == null) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        this.cancelListener = onClickListener;
    }

    /**
     * Same visibility rule for confirm: null hides the button, anything else shows it and is
     * forwarded on click.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        int visibility;
        View view = this.confirmButton;
        if (onClickListener == null) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        this.confirmListener = onClickListener;
    }

    /**
     * Does not call Dialog.setTitle, so the window title stays unset; an empty title or a missing
     * titleText view is ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            TextView textView = this.titleText;
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Static accessors through which the anonymous click handlers read the current field values at
     * click time.
     */
    public static TextView getMessageText(PromptDialog promptDialog) {
        return promptDialog.messageText;
    }

    public static View.OnClickListener getConfirmListener(PromptDialog promptDialog) {
        return promptDialog.confirmListener;
    }

    public static View.OnClickListener getCancelListener(PromptDialog promptDialog) {
        return promptDialog.cancelListener;
    }
}
