/*
 * Maps a version check reply: three optional strings and a required BlockedList whose entries each
 * carry a name and a blocked flag.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;
import java.util.Objects;

@Root
public class VersionCheckResponse {

    @Element(required = false) public String version;
    @Element(required = false) public String buildNumber;
    @Element(required = false) public String wsVersion;

    @ElementList(name = "BlockedList") public List<BlockedSection> blockedSections;

    /**
     * The first entry named FORCE_UPDATE decides and returns its blocked flag. With no such entry
     * the answer is false.
     */
    public boolean shouldUpdateTheApp() {
        for (BlockedSection b : blockedSections) {
            if (Objects.equals(b.name, "FORCE_UPDATE")) {
                return b.blocked;
            }
        }
        return false;
    }

}
