package master.app.screentime.modules.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.screentime.databinding.FragmentPrivacyPolicyBinding;

import app.info.HttpUtilsKt;
import app.info.Logger;

public final class PrivacyPolicyFragment extends Fragment {
    private FragmentPrivacyPolicyBinding binding;
    /**
     * Progress callback only drives the progress bar. It is hidden as INVISIBLE, not GONE, so the
     * hidden bar still keeps its layout space.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logTagged("PrivacyPolicyFragment", "progress--> <" + newProgress + ">");
            // Hide the progress bar once the page has fully loaded
            PrivacyPolicyFragment.this.getBinding().progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    };

    private final void loadPolicyPage() {
        WebView webView = getBinding().webView;
        // The chrome client is attached before loadUrl so the first progress updates reach it.
        webView.setWebChromeClient(this.chromeClient);
        webView.loadUrl(HttpUtilsKt.serverUrl("https://policy.example/privacy"));
    }

    private final FragmentPrivacyPolicyBinding getBinding() {
        return this.binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false);
        // The page load reads the binding, so it must run after inflate has assigned it.
        loadPolicyPage();
        return getBinding().getRoot();
    }
}
