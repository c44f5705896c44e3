/*
 * Reads a code and three required booleans for the sms, phone and email notification settings.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ChangeNotificationSettingsResponse {

    @Element
    public String cod;

    @Element
    public boolean sms;

    @Element
    public boolean phone;

    @Element
    public boolean email;
}
