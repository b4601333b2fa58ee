package firebase.installations;

import com.google.firebase.installations.g_2;

import s3.h_2;

public interface FirebaseInstallationsApi {
  h_2<String> getId();

  /**
   * forceRefresh is passed through. Both methods return h_2 results, not plain values.
   */
  h_2<g_2> getToken(boolean forceRefresh);
}
