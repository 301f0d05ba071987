// Stand-in API server: the voice of an AI chat's replies (the one-character chats of ai_chat_stories and the groups of
// ai_chat_groups): the token of a chat's TTS channel (ai_chat_dialog_tts, on the shared websocket AiIfHandlers.Socket2)
// and a reply's voice asked for (POST .../dialogs/{uuid}/tts): answered with the voice's uuid, its reading voice and
// rate, then its audio is sent on the chat's channel as the app's GlobalWebSocketManager reads it: data frames of raw
// PCM (16-bit mono, 24 kHz: PcmTranscoder's format) headed {tts_uuid, data_index}, then the completion message
// {tts_uuid, is_complete, error_message}. No speech engine: the audio is the stand-in's own plain tone, one short beep
// for each letter or digit of the reply and a pause for anything else, 220 ms a character at rate 1 (the app's own
// estimate of a voice's length), so its length follows the text. Each voice made is kept (seed key ai_chat_tts).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class AiChatTtsHandlers {
    private static final Pattern DIALOG_TTS = Pattern.compile("/v13/ai/ugc/stories/([^/]+)/dialogs/([^/]+)/tts");
    /** PcmTranscoder.SAMPLE_RATE: 16-bit mono samples a second. */
    private static final int SAMPLE_RATE = 24000;
    /** One character's length at rate 1, in ms: its beep, then the pause after it. */
    private static final int CHAR_MS = 220;
    private static final int BEEP_MS = 160;
    /** Audio bytes in one data frame. */
    private static final int CHUNK = 16 * 1024;

    private AiChatTtsHandlers() {
    }

    /** The caller holds the store's lock. Null when the route is not one of these. */
    static Response dispatch(Request req, Store store) {
        if (req.method.equals("GET") && req.path.equals("/v13/websocket/channels/ai_chat_dialog_tts/token")) {
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            String storyUuid = req.param("ugc_story_uuid");
            if (storyUuid == null || chat(store, req, storyUuid) == null) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token(req, storyUuid));
            return Response.ok(data);
        }
        Matcher m;
        if (req.method.equals("POST") && (m = DIALOG_TTS.matcher(req.path)).matches()) {
            return dialogTts(req, store, m.group(1), m.group(2));
        }
        return null;
    }

    private static String token(Request req, String storyUuid) {
        return "ai_chat_dialog_tts:" + storyUuid + ":" + req.user.get("uuid").getAsString();
    }

    /** The user's chat story of that uuid (a one-character chat or a group), or null. */
    private static JsonObject chat(Store store, Request req, String storyUuid) {
        for (String key : new String[] {"ai_chat_stories", "ai_chat_groups"}) {
            if (!store.seed.has(key)) {
                continue;
            }
            for (JsonElement e : store.seed.getAsJsonArray(key)) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("uuid").getAsString().equals(storyUuid)
                        && s.get("user_uuid").getAsString().equals(req.user.get("uuid").getAsString())) {
                    return s;
                }
            }
        }
        return null;
    }

    private static boolean isGroup(JsonObject chat) {
        return chat.has("members");
    }

    /**
     * POST .../stories/{uuid}/dialogs/{dialog}/tts: a character's line of the user's chat (its uuid as
     * AiChatHandlers.lineUuid gives it) is read in the voice the chat's settings give the character;
     * AiTTSVoiceGenerateBean, then the audio on the chat's channel.
     */
    private static Response dialogTts(Request req, Store store, String storyUuid, String dialogUuid) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        JsonObject chat = chat(store, req, storyUuid);
        int index = chat == null ? -1 : AiChatHandlers.lineIndex(chat, dialogUuid);
        if (index < 0) {
            return Response.error(Handlers.CODE_NOT_FOUND, "no such dialog");
        }
        JsonArray line = chat.getAsJsonArray("dialogs").get(index).getAsJsonArray();
        String who = line.get(0).getAsString();
        if (who.equals("user")) {
            return Response.error(Handlers.CODE_BAD_INPUT, "only a character's lines are read");
        }
        String characterUuid = isGroup(chat) ? who : chat.get("character_uuid").getAsString();
        JsonObject voice = voice(store, chat, characterUuid);
        if (voice == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "no tts voice");
        }
        float rate = voice.get("tts_rate").getAsFloat();
        String text = line.get(1).getAsString().trim();
        byte[] audio = audio(text, rate);

        if (!store.seed.has("ai_chat_tts")) {
            store.seed.add("ai_chat_tts", new JsonArray());
        }
        JsonArray made = store.seed.getAsJsonArray("ai_chat_tts");
        String ttsUuid = "tts-" + dialogUuid + "-" + (made.size() + 1);
        JsonObject row = new JsonObject();
        row.addProperty("tts_uuid", ttsUuid);
        row.add("user_uuid", req.user.get("uuid"));
        row.addProperty("story_uuid", storyUuid);
        row.addProperty("dialog_uuid", dialogUuid);
        row.add("tts_voice_uuid", voice.get("tts_voice_uuid"));
        row.addProperty("tts_rate", rate);
        row.addProperty("duration_ms", audio.length * 1000L / (SAMPLE_RATE * 2));
        row.addProperty("bytes", audio.length);
        made.add(row);

        // The audio in data frames, then the completion message, in this order on the chat's channel.
        String token = token(req, storyUuid);
        List<byte[]> frames = new ArrayList<>();
        for (int from = 0, i = 0; from < audio.length; from += CHUNK, i++) {
            JsonObject header = new JsonObject();
            header.addProperty("$channel_token", token);
            header.addProperty("tts_uuid", ttsUuid);
            header.addProperty("data_index", i);
            byte[] chunk = new byte[Math.min(CHUNK, audio.length - from)];
            System.arraycopy(audio, from, chunk, 0, chunk.length);
            frames.add(dataFrame(header, chunk));
        }
        JsonObject end = new JsonObject();
        end.addProperty("$channel_token", token);
        end.addProperty("tts_uuid", ttsUuid);
        end.addProperty("is_complete", true);
        end.add("error_message", JsonNull.INSTANCE);
        frames.add(messageFrame(end));
        AiIfHandlers.Socket2.sendFramesLater(token, frames, "ws -> ai_chat_dialog_tts " + ttsUuid + " (" + frames.size() + " frames)");

        JsonObject data = new JsonObject();
        data.addProperty("tts_uuid", ttsUuid);
        data.add("tts_voice_uuid", voice.get("tts_voice_uuid"));
        data.addProperty("tts_rate", rate);
        return Response.ok(data);
    }

    /**
     * The voice a character reads with in the chat, as the app picks it: in a group the member's voice of its settings
     * (member_tts_voices); else the character's default voice; else the first voice offered (ai_tts_voices), at rate 1.
     * (The one-character chat's rows show no voice button, so its saved voice is not read here.)
     */
    private static JsonObject voice(Store store, JsonObject chat, String characterUuid) {
        JsonObject settings = chat.has("settings") ? chat.getAsJsonObject("settings") : new JsonObject();
        JsonArray offered = store.seed.has("ai_tts_voices") ? store.seed.getAsJsonArray("ai_tts_voices") : new JsonArray();
        if (isGroup(chat) && settings.has("member_tts_voices")) {
            for (JsonElement e : settings.getAsJsonArray("member_tts_voices")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("ai_character_uuid").getAsString().equals(characterUuid) && v.has("tts_voice_uuid")
                        && !v.get("tts_voice_uuid").getAsString().isEmpty()) {
                    return voice(v.get("tts_voice_uuid").getAsString(), v.has("tts_rate") ? v.get("tts_rate").getAsFloat() : 1f);
                }
            }
        }
        JsonObject c = AiChatHandlers.character(store, characterUuid);
        if (c != null && c.has("default_tts_voice_uuid") && !c.get("default_tts_voice_uuid").getAsString().isEmpty()) {
            return voice(c.get("default_tts_voice_uuid").getAsString(), c.has("default_tts_rate") ? c.get("default_tts_rate").getAsFloat() : 1f);
        }
        return offered.size() == 0 ? null : voice(offered.get(0).getAsJsonObject().get("uuid").getAsString(), 1f);
    }

    private static JsonObject voice(String uuid, float rate) {
        JsonObject v = new JsonObject();
        v.addProperty("tts_voice_uuid", uuid);
        v.addProperty("tts_rate", rate > 0 ? rate : 1f);
        return v;
    }

    /** The reply's audio: for each character a beep (a letter or digit, its pitch from the character) or a pause. */
    private static byte[] audio(String text, float rate) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int charSamples = Math.round(SAMPLE_RATE * CHAR_MS / 1000f / rate);
        int beepSamples = Math.round(SAMPLE_RATE * BEEP_MS / 1000f / rate);
        text.codePoints().forEach(cp -> {
            boolean spoken = Character.isLetterOrDigit(cp);
            double hz = 180 + (cp % 12) * 20;
            for (int i = 0; i < charSamples; i++) {
                int sample = spoken && i < beepSamples ? (int) (3000 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE)) : 0;
                out.write(sample & 0xff);
                out.write((sample >> 8) & 0xff);
            }
        });
        return out.toByteArray();
    }

    /** A data frame as BaseWebSocket2Manager reads it: a 2 byte, the header's length (2 bytes), the header, the data. */
    private static byte[] dataFrame(JsonObject header, byte[] data) {
        byte[] h = header.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[3 + h.length + data.length];
        frame[0] = 2;
        frame[1] = (byte) (h.length >> 8);
        frame[2] = (byte) h.length;
        System.arraycopy(h, 0, frame, 3, h.length);
        System.arraycopy(data, 0, frame, 3 + h.length, data.length);
        return frame;
    }

    /** A message frame: a 1 byte, then "1" and the JSON message (as Socket2 sends its messages). */
    private static byte[] messageFrame(JsonObject message) {
        byte[] m = ("1" + message).getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[1 + m.length];
        frame[0] = 1;
        System.arraycopy(m, 0, frame, 1, m.length);
        return frame;
    }
}
