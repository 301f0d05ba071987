// Stand-in API server: the account's real-name face verification. The preflight checks the name and ID card number
// (the mainland 18-digit number: birth date and check digit) and opens a certification for the user, whose
// certify_id the face SDK verifies; the result tells whether that certification passed. Only the face SDK could pass
// one and its stand-in never does, so no account here is ever verified.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import server.Server.Response;

final class FaceVerificationHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    private FaceVerificationHandlers() {
    }

    /** The face verification routes, or null when the route is not one of them. */
    static Response dispatch(Request req, Store store) {
        if (!req.method.equals("POST")) {
            return null;
        }
        switch (req.path) {
            case "/v11/user/face-verification/preflight":
                return preflight(req, store);
            case "/v11/user/face-verification/result":
                return result(req, store);
        }
        return null;
    }

    /**
     * Opens a certification: with id_card_name and id_card_number for the ID card form, or without them (the
     * standalone face check) for the identity a former preflight gave. Answers its certify_id.
     */
    private static Response preflight(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String name = req.param("id_card_name");
        String number = req.param("id_card_number");
        synchronized (store) {
            JsonObject priv = store.privateOf(req.user);
            JsonObject old = priv.getAsJsonObject("face_verification");
            if (name == null && number == null) {
                if (old == null) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "no identity to verify");
                }
                name = old.get("id_card_name").getAsString();
                number = old.get("id_card_number").getAsString();
            } else {
                if (name == null || name.trim().isEmpty()) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "请填写真实姓名");
                }
                if (number == null || !validIdNumber(number.trim().toUpperCase())) {
                    return Response.error(Handlers.CODE_BAD_INPUT, "身份证号码有误");
                }
                name = name.trim();
                number = number.trim().toUpperCase();
            }
            if (old != null && old.get("verified").getAsBoolean()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "already verified");
            }
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            String certifyId = CrucioCodec.hex(b);
            JsonObject row = new JsonObject();
            row.addProperty("certify_id", certifyId);
            row.addProperty("id_card_name", name);
            row.addProperty("id_card_number", number);
            // Set only by a face check that passes: the SDK reports it to the real server, and its stand-in never does.
            row.addProperty("verified", false);
            priv.add("face_verification", row);
            JsonObject data = new JsonObject();
            data.addProperty("certify_id", certifyId);
            return Response.ok(data);
        }
    }

    /** The outcome of the user's open certification: its identity once passed, else an error. */
    private static Response result(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        String certifyId = req.param("certify_id");
        synchronized (store) {
            JsonObject row = store.privateOf(req.user).getAsJsonObject("face_verification");
            if (row == null || certifyId == null || !certifyId.equals(row.get("certify_id").getAsString())) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such certification");
            }
            if (!row.get("verified").getAsBoolean()) {
                return Response.error(Handlers.CODE_BAD_INPUT, "刷脸未通过认证");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id_card_name", row.get("id_card_name").getAsString());
            data.addProperty("id_card_number", row.get("id_card_number").getAsString());
            return Response.ok(data);
        }
    }

    /** An 18-character mainland ID number: 17 digits with a real birth date, then its ISO 7064 check character. */
    static boolean validIdNumber(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(number.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return number.charAt(17) == CHECK_DIGITS.charAt(sum % 11);
    }
}
