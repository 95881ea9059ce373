// Stand-in for the Adobe Experience Platform Mobile SDK (not served): callback type.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
