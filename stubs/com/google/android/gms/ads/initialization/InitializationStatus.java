// Stand-in for the ads SDK's InitializationStatus, which no registry here serves: it holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
