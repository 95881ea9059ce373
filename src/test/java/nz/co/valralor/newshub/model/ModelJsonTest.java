/*
 * Fetches JSON from a locally started news backend, decodes it with the models' kotlinx
 * serializers and checks that each decoded model survives being written to and read back from an
 * Android Parcel. roundTrip compares the JSON encoding of the original with that of the parcelled
 * copy, so any field the Parcelable code drops or changes shows up as a string difference. The
 * live EPG is decoded directly, and its current program is parcelled and compared field by field.
 */
package nz.co.valralor.newshub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.NewsBackend;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.service.dto.CategoryDto;
import nz.co.valralor.newshub.service.dto.DashboardDto;
import nz.co.valralor.newshub.service.dto.ForecastDto;
import nz.co.valralor.newshub.service.dto.LiveEPGDto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {
    /** Strict: unknown keys, wrong types or missing required keys fail. */
    private final Json json = Json.Default;

    @Test
    public void backendJsonDecodesThroughTheModelSerializersAndSurvivesParcels() throws Exception {
        // Port 0 lets the server take any free port; the address actually used comes from
        // baseUrl().
        NewsBackend backend = NewsBackend.start(0);
        try {
            AppParamsDto params = roundTrip(backend, "app-params/android", AppParamsDto.Companion.serializer());
            assertEquals("news", params.getMenuCategories().getDefaultCategory().getId());
            DashboardDto dashboard = roundTrip(backend, "dashboard", DashboardDto.Companion.serializer());
            StoryItem breaking = dashboard.getBreakingNews();
            assertTrue(breaking.isJwPlayer());
            assertEquals("/portal/video", breaking.getVideoRenditions().getAdParams().get("slotname"));
            CategoryDto sport = roundTrip(backend, "articles/sport", CategoryDto.Companion.serializer());
            assertEquals("6300000000001", sport.getStoryItems().get(0).getVideoRenditions().getBrightcove().getUrl());
            // The forecast is only round-tripped: a strict decode followed by equal encodings is
            // the whole check.
            roundTrip(backend, "weather/forecasts?deviceId=test", ForecastDto.Companion.serializer());

            LiveEPGDto epg = json.decodeFromString(LiveEPGDto.Companion.serializer(), get(backend, "live-epg"));
            // The program is chosen for the real current time rather than for a fixed date.
            BroadcastProgram program = epg.getCurrentProgram(new java.util.Date());
            assertEquals("https://media.portal.example/live/channel/master.m3u8", program.getProgramVideoRenditions().getVideoCloud().getHlsUrl());
            BroadcastProgram copy = parcel(program);
            assertEquals(program.getTitle(), copy.getTitle());
            assertEquals(program.getEndDate(), copy.getEndDate());

        } finally {
            // Stopping the backend in finally frees its port even when an assertion fails.
            backend.stop();
        }
    }

    /** Decodes the backend's answer, then checks it encodes the same after a Parcel round trip. */
    private <T extends Parcelable> T roundTrip(NewsBackend backend, String path, KSerializer serializer) throws Exception {
        // The raw KSerializer decodes to Object, so the result is cast to the type the caller
        // expects.
        @SuppressWarnings("unchecked")
        T decoded = (T) json.decodeFromString(serializer, get(backend, path));
        T copy = parcel(decoded);
        // Comparing the encoded strings checks every serialized field without depending on the
        // models' equals.
        assertEquals(json.encodeToString(serializer, decoded), json.encodeToString(serializer, copy));
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T parcel(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        T copy = (T) parcel.readParcelable(value.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }

    /**
     * Reads the whole response body as UTF-8 text; try-with-resources closes the stream.
     */
    private static String get(NewsBackend backend, String path) throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
