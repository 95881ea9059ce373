package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void mergingJoinPutsSeparatorsOnlyBetweenParts() {
        // The image URL join: a base URL and a relative path, with or without their own slashes.
        assertEquals("http://localhost:8080/img/a.jpg", StringUtils.join("/", true, "http://localhost:8080", "img/a.jpg"));
        assertEquals("http://localhost:8080/img/a.jpg", StringUtils.join("/", true, "http://localhost:8080/", "/img/a.jpg"));
        assertEquals("a/b", StringUtils.join("/", true, "a", "/b"));
        assertEquals("a//b", StringUtils.join("/", false, "a", "/b"));
    }
}
