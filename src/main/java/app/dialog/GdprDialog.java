/*
 * Presents two legal documents, a privacy policy and a user-data policy, each in its own titled
 * section with an HTML WebView, and sends the user's consent decision as a document request. The
 * constructor wires and styles the views. When consent is required it adds themed checkboxes plus
 * deny and accept buttons; otherwise it hides them for a read-only view. showPrivacyPolicy and
 * showPrivacyPolicyUserData fill the two sections, showContent reveals both at once, and showPage
 * shows one at a time, with previous/next paging tracked in currentPage. sendConsent shows the
 * loading overlay and sends the request with this dialog as callback, so the answer comes back
 * through onSuccess or onError.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.api.parsers.DocumentRequest;
import app.async2.ResetDialogRunnable;
import app.chat.DenyClickListener;
import app.data.result.ServiceResult;
import app.login.handlers.ConsentCallback;
import app.model.LabeledGame;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import requests.RequestParams;

public final class GdprDialog extends LegalDialog {
    public final boolean userDataEnabled;
    public final AppCompatCheckBox checkGdpr;
    public final AppCompatCheckBox checkGdprUserData;
    public final View containerLegalBody;
    public final View containerLegalBodyUserData;
    public final WebView webUserData;
    public final TextView titlePrivacyPolicy;
    public final TextView titlePrivacyPolicyUserData;
    // Paging through the two documents when legal steps are enabled (QuizSettings.hasLegalSteps).
    public final TextView stepIndicator;
    public final View previousButton;
    public final View nextButton;
    /**
     * The page showPage last set, always 0 or 1 after clamping. It starts at 0 as an int field
     * default, and the previous/next listeners step it by one.
     */
    public int currentPage;

    @SuppressLint({"StringFormatInvalid", "RestrictedApi"})
    public GdprDialog(Context context, boolean userDataEnabled, ConsentCallback consentCallback) {
        super(context);
        this.userDataEnabled = userDataEnabled;
        
        // Back and taps outside the window are both ignored, so the dialog has to be closed
        // through its own views.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        
        checkGdpr = rootView.findViewById(R.id.check_gdpr);
        checkGdprUserData = rootView.findViewById(R.id.check_gdpr_user_data);
        LinearLayout denyButton = rootView.findViewById(R.id.btn_dialog_legal_deny);
        containerLegalBody = rootView.findViewById(R.id.container_dialog_legal_body);
        containerLegalBodyUserData = rootView.findViewById(R.id.container_dialog_legal_body_user_data);
        AppCompatTextView denyTextView = rootView.findViewById(R.id.tv_dialog_legal_deny);
        LinearLayout acceptButton = rootView.findViewById(R.id.btn_dialog_legal_accept);
        AppCompatTextView acceptTextView = rootView.findViewById(R.id.tv_dialog_legal_accept);
        webUserData = rootView.findViewById(R.id.tv_dialog_legal_text_user_data);
        titlePrivacyPolicy = rootView.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        titlePrivacyPolicyUserData = rootView.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);
        stepIndicator = rootView.findViewById(R.id.tv_dialog_legal_step);
        previousButton = rootView.findViewById(R.id.btn_dialog_legal_previous);
        nextButton = rootView.findViewById(R.id.btn_dialog_legal_next);
        // Steps past either end are clamped by showPage: previous on page 0 asks for -1 and stays
        // on 0.
        previousButton.setOnClickListener(v -> showPage(currentPage - 1));
        nextButton.setOnClickListener(v -> showPage(currentPage + 1));
        
        webUserData.setLayerType(View.LAYER_TYPE_NONE, null);
        
        titlePrivacyPolicy.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        titlePrivacyPolicy.setTextColor(Color.BLACK);
        
        titlePrivacyPolicyUserData.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        titlePrivacyPolicyUserData.setTextColor(Color.BLACK);

        // The consent checkboxes and buttons are only offered when the user has to decide
        if (userDataEnabled) {
            // INVISIBLE rather than GONE keeps the close button's space in the layout while
            // removing it as a way out, leaving the decision to deny or accept.
            closeButton.setVisibility(View.INVISIBLE);
            checkGdpr.setTypeface(TypefaceProvider.getInstance().italic);
            checkGdpr.setTextColor(theme.getColorInt());
            
            checkGdprUserData.setTypeface(TypefaceProvider.getInstance().italic);
            checkGdprUserData.setTextColor(theme.getColorInt());
            
            // A leading minus makes the first row match when state_checked is absent.
            // ColorStateList takes the first matching row, so unchecked boxes are gray and checked
            // ones take the theme colour.
            int[][] states = {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
            };
            
            int[] colors = {
                context.getResources().getColor(R.color.colorGray),
                theme.getColorInt()
            };
            // One list serves both checkboxes, since they share the same states and colours.
            ColorStateList colorStateList = new ColorStateList(states, colors);
            checkGdpr.setSupportButtonTintList(colorStateList);
            checkGdpr.setVisibility(View.VISIBLE);
            
            checkGdprUserData.setSupportButtonTintList(colorStateList);
            checkGdprUserData.setVisibility(View.VISIBLE);
            
            acceptButton.setEnabled(true);
            acceptButton.setBackground(DrawableFactory.createStrokedSelector(theme.getColorInt(), 10, 300));
            
            denyTextView.setTypeface(TypefaceProvider.getInstance().medium);
            acceptTextView.setTypeface(TypefaceProvider.getInstance().medium);
            
            denyTextView.setText(Strings.getString(R.string.TR_NO_ACEPTO));
            acceptTextView.setText(Strings.getString(R.string.TR_ACEPTO));
            
            denyTextView.setTextColor(Color.WHITE);
            acceptTextView.setTextColor(theme.getSeventhColorInt());
            
            int colorError = context.getResources().getColor(R.color.colorError);
            denyButton.setBackground(DrawableFactory.createStrokedSelector(colorError, 10, 300));
            
            // 1 and 0 pick the listeners' GDPR branches: deny, and accept once the boxes shown are
            // ticked.
            denyButton.setOnClickListener(new DenyClickListener(this, 1, consentCallback));
            acceptButton.setOnClickListener(new MultiActionClickListener(this, 0, consentCallback));
        } else {
            // GONE takes the consent controls out of the layout, leaving a read-only view of the
            // documents. No deny or accept listeners are attached on this path.
            checkGdpr.setVisibility(View.GONE);
            checkGdprUserData.setVisibility(View.GONE);
            denyButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }

        View containerGdpr = rootView.findViewById(R.id.container_dialog_center_gdpr);
        int primaryColor = theme.getColorInt();
        containerGdpr.setBackground(DrawableFactory.createSelector(primaryColor, -1, 0, 300));
        
        ImageView iconGdpr = rootView.findViewById(R.id.img_dialog_gdpr);
        int iconColor = theme.getSeventhColorInt();
        // SRC_IN keeps the icon's shape, taken from its alpha, and replaces its colours with the
        // theme's seventh colour.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        iconGdpr.setColorFilter(colorFilter);
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 response) {
        super.onError(response);
        // After the base error handling, a reset task is queued on the handler instead of being
        // run inline.
        handler.post(new ResetDialogRunnable(10, this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_legal_gdpr;
    }

    public final void sendConsent(int consentValue) {
        // If either loading view is null, the request still goes out, just without the spinner.
        // Alpha is set to 1 so the overlay is fully opaque whatever its earlier value.
        if (loadingContainer != null && loadingWheel != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingContainer.setAlpha(1.0f);
            loadingWheel.spin();
        }
        
        // The consent value is sent twice: as the params type and as the DocumentRequest argument.
        RequestParams request = new RequestParams();
        request.type = consentValue;
        
        DocumentRequest documentRequest = new DocumentRequest(androidx.camera.core.r_2.e(), consentValue);
        // This dialog is passed as the callback, so the server's answer arrives in onSuccess or
        // onError.
        request(documentRequest, request, this);
    }

    public final void showPrivacyPolicy(LabeledGame privacyPolicy) {
        // The progress overlay is hidden first, so a null document still clears the spinner and
        // only leaves the section unchanged.
        hideProgress();
        if (privacyPolicy != null) {
            titlePrivacyPolicy.setText(privacyPolicy.getTextValue());
            
            // The document's label becomes the consent checkbox text, tying each box to the
            // document it accepts.
            checkGdpr.setText(privacyPolicy.label);
            
            contentView.getSettings().setDefaultTextEncodingName("utf-8");
            
            // HTML body of the legal text ("body" of legal_info)
            String html = (String) privacyPolicy.values.get(privacyPolicy.x.bodyColumn);
            
            // A null base URL means relative links and resources in the HTML do not resolve. If
            // there is no body, the cast value is null.
            contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            
            // The dialog-wide title is set here and again in showPrivacyPolicyUserData, so
            // whichever of the two runs last decides it.
            titleView.setText(privacyPolicy.getTextValue());
        }
    }

    public final void showPrivacyPolicyUserData(LabeledGame privacyPolicy) {
        // Mirrors showPrivacyPolicy for the user-data section, filling its title, its checkbox
        // label and its WebView.
        hideProgress();
        if (privacyPolicy != null) {
            titlePrivacyPolicyUserData.setText(privacyPolicy.getTextValue());
            
            checkGdprUserData.setText(privacyPolicy.label);
            
            webUserData.getSettings().setDefaultTextEncodingName("utf-8");
            
            // HTML body of the legal text ("body" of legal_info)
            String html = (String) privacyPolicy.values.get(privacyPolicy.x.bodyColumn);
            
            // Loaded like the privacy section: UTF-8 HTML with no base URL. A body value that is
            // not a String fails the cast above with ClassCastException.
            webUserData.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            
            titleView.setText(privacyPolicy.getTextValue());
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String resultType) {
        // Handling is deferred by posting a task that carries the result and its type to the
        // handler.
        handler.post(new androidx.camera.view.l_2(this, result, resultType, 2));
    }

    /** Shows the loaded documents: the progress overlay goes and both sections are visible. */
    public final void showContent() {
        hideProgress();
        containerLegalBody.setVisibility(View.VISIBLE);
        containerLegalBodyUserData.setVisibility(View.VISIBLE);
    }

    /** Shows one document at a time: page 0 is the privacy policy, page 1 the user-data policy. */
    public final void showPage(int page) {
        // Clamps to the two pages: showPage(-1) gives 0 and showPage(2) gives 1, so extra taps at
        // either end change nothing.
        currentPage = Math.max(0, Math.min(1, page));
        hideProgress();
        containerLegalBody.setVisibility(currentPage == 0 ? View.VISIBLE : View.GONE);
        containerLegalBodyUserData.setVisibility(currentPage == 1 ? View.VISIBLE : View.GONE);
        // The index is zero-based, so page 0 reads "1/2" and page 1 reads "2/2".
        stepIndicator.setText((currentPage + 1) + "/2");
        // INVISIBLE, not GONE, so a hidden button keeps its place in the layout. Previous hides on
        // page 0 and next hides on page 1.
        previousButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(currentPage < 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
