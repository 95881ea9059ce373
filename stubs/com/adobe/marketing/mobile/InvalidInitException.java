// Stand-in for the Adobe Experience Platform Mobile SDK (not served): extension registration failure.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
}
