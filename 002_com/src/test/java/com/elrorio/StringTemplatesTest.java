package com.elrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StringTemplatesTest {

    @Test
    void expandsNumberedPlaceholders() {
        assertEquals("copy a.txt to /up (2 tries)",
                StringTemplates.substitute("copy {0} to {1} ({2} tries)", "a.txt", "/up", 2));
    }

    @Test
    void expandsNamedPlaceholdersAndKeepsUnknownNames() {
        Map<String, String> vars = new HashMap<String, String>();
        vars.put("host", "example.org");
        assertEquals("ftp://example.org/user",
                StringTemplates.substituteWithMap("ftp://{host}/{user}", vars));
    }

    @Test
    void doubledOpeningDelimiterStandsForItself() {
        assertEquals("{0} is x", StringTemplates.substitute("{{0} is {0}", "x"));
    }
}
