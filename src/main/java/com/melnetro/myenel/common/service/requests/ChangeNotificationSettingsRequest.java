/*
 * A cod plus three int settings for mail, phone and sms; any int left unset stays 0.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ChangeNotificationSettingsRequest implements IRequestParameters {
    public String cod;
    public int mail;
    public int phone;
    public int sms;
}
