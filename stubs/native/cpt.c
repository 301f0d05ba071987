/* Stand-in for the app's native library "cpt" (li.etc.c.p.T, app.etc.codec.jni.NativeCrypto): request MAC and payload codec. */
/*
 * Our own protocol, shared with the server stand-in (stubs/server/server/CrucioCodec.java):
 *   keys      K(label) = SHA-256(label), labels below
 *   mc(f, x)  = HMAC-SHA256(K(f ? MAC_SIGN : MAC_OTHER), x), 32 raw bytes
 *   e(x)      = nonce(16 random bytes) || x XOR S, where S is the concatenation of
 *               SHA-256(K(CODEC) || nonce || counter as 4 big-endian bytes), counter = 0, 1, ...
 *   d(y)      = the inverse of e; input shorter than the nonce (or null) gives an empty array.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define LABEL_MAC_SIGN "crucio-standin/mac/sign-domain"
#define LABEL_MAC_OTHER "crucio-standin/mac/other-domain"
#define LABEL_CODEC "crucio-standin/codec"
#define NONCE_LEN 16

/* ---- SHA-256 (FIPS 180-4) ---- */

typedef struct {
    uint32_t h[8];
    uint64_t len;
    uint8_t buf[64];
    size_t used;
} sha256_ctx;

static const uint32_t K256[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], a, b, cc, d, e, f, g, h;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3];
    e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        uint32_t t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K256[i] + w[i];
        uint32_t t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1;
        d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
    c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                   0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *p, size_t n) {
    c->len += n;
    while (n > 0) {
        size_t take = 64 - c->used;
        if (take > n) take = n;
        memcpy(c->buf + c->used, p, take);
        c->used += take;
        p += take;
        n -= take;
        if (c->used == 64) {
            sha256_block(c, c->buf);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->len * 8;
    uint8_t pad = 0x80, zero = 0, lenb[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(c, lenb, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t)(c->h[i] >> 24);
        out[4 * i + 1] = (uint8_t)(c->h[i] >> 16);
        out[4 * i + 2] = (uint8_t)(c->h[i] >> 8);
        out[4 * i + 3] = (uint8_t)c->h[i];
    }
}

static void sha256(const uint8_t *p, size_t n, uint8_t out[32]) {
    sha256_ctx c;
    sha256_init(&c);
    sha256_update(&c, p, n);
    sha256_final(&c, out);
}

/* ---- HMAC-SHA256 (RFC 2104), key of at most 64 bytes ---- */

static void hmac_sha256(const uint8_t key[32], const uint8_t *p, size_t n, uint8_t out[32]) {
    uint8_t ipad[64], opad[64], inner[32];
    sha256_ctx c;
    int i;
    memset(ipad, 0x36, 64);
    memset(opad, 0x5c, 64);
    for (i = 0; i < 32; i++) {
        ipad[i] ^= key[i];
        opad[i] ^= key[i];
    }
    sha256_init(&c);
    sha256_update(&c, ipad, 64);
    sha256_update(&c, p, n);
    sha256_final(&c, inner);
    sha256_init(&c);
    sha256_update(&c, opad, 64);
    sha256_update(&c, inner, 32);
    sha256_final(&c, out);
}

static void label_key(const char *label, uint8_t out[32]) {
    sha256((const uint8_t *)label, strlen(label), out);
}

/* XORs data in place with the keystream of the given nonce. */
static void keystream_xor(const uint8_t nonce[NONCE_LEN], uint8_t *data, size_t n) {
    uint8_t key[32], block[32], ctr[4];
    uint32_t counter = 0;
    size_t off = 0, i;
    label_key(LABEL_CODEC, key);
    while (off < n) {
        sha256_ctx c;
        ctr[0] = (uint8_t)(counter >> 24);
        ctr[1] = (uint8_t)(counter >> 16);
        ctr[2] = (uint8_t)(counter >> 8);
        ctr[3] = (uint8_t)counter;
        sha256_init(&c);
        sha256_update(&c, key, 32);
        sha256_update(&c, nonce, NONCE_LEN);
        sha256_update(&c, ctr, 4);
        sha256_final(&c, block);
        for (i = 0; i < 32 && off < n; i++, off++) data[off] ^= block[i];
        counter++;
    }
}

static int random_bytes(uint8_t *out, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got;
    if (f == NULL) return -1;
    got = fread(out, 1, n, f);
    fclose(f);
    return got == n ? 0 : -1;
}

/* ---- JNI glue ---- */

static jbyteArray to_java(JNIEnv *env, const uint8_t *p, size_t n) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize)n);
    if (arr != NULL && n > 0) (*env)->SetByteArrayRegion(env, arr, 0, (jsize)n, (const jbyte *)p);
    return arr;
}

/* Copies a Java array into malloc'd memory; *len = 0 and a non-null pointer for null input. */
static uint8_t *from_java(JNIEnv *env, jbyteArray arr, size_t *len) {
    jsize n = arr == NULL ? 0 : (*env)->GetArrayLength(env, arr);
    uint8_t *p = malloc((size_t)n + 1);
    if (p == NULL) return NULL;
    if (n > 0) (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *)p);
    *len = (size_t)n;
    return p;
}

static void throw_error(JNIEnv *env, const char *msg) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (cls != NULL) (*env)->ThrowNew(env, cls, msg);
}

static jbyteArray do_mc(JNIEnv *env, jboolean flag, jbyteArray data) {
    uint8_t key[32], mac[32];
    size_t n;
    uint8_t *p = from_java(env, data, &n);
    if (p == NULL) {
        throw_error(env, "cpt: out of memory");
        return NULL;
    }
    label_key(flag ? LABEL_MAC_SIGN : LABEL_MAC_OTHER, key);
    hmac_sha256(key, p, n, mac);
    free(p);
    return to_java(env, mac, 32);
}

static jbyteArray do_e(JNIEnv *env, jbyteArray data) {
    size_t n;
    uint8_t *p = from_java(env, data, &n), *out;
    jbyteArray result;
    if (p == NULL) {
        throw_error(env, "cpt: out of memory");
        return NULL;
    }
    if (n == 0) {
        free(p);
        return to_java(env, NULL, 0);
    }
    out = malloc(NONCE_LEN + n);
    if (out == NULL || random_bytes(out, NONCE_LEN) != 0) {
        free(p);
        free(out);
        throw_error(env, "cpt: no random source");
        return NULL;
    }
    memcpy(out + NONCE_LEN, p, n);
    keystream_xor(out, out + NONCE_LEN, n);
    result = to_java(env, out, NONCE_LEN + n);
    free(p);
    free(out);
    return result;
}

static jbyteArray do_d(JNIEnv *env, jbyteArray data) {
    size_t n;
    uint8_t *p = from_java(env, data, &n);
    jbyteArray result;
    if (p == NULL) {
        throw_error(env, "cpt: out of memory");
        return NULL;
    }
    if (n < NONCE_LEN) {
        free(p);
        return to_java(env, NULL, 0);
    }
    keystream_xor(p, p + NONCE_LEN, n - NONCE_LEN);
    result = to_java(env, p + NONCE_LEN, n - NONCE_LEN);
    free(p);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_li_etc_c_p_T_d(JNIEnv *env, jclass cls, jbyteArray data) {
    (void)cls;
    return do_d(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_li_etc_c_p_T_e(JNIEnv *env, jclass cls, jbyteArray data) {
    (void)cls;
    return do_e(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_li_etc_c_p_T_mc(JNIEnv *env, jclass cls, jboolean flag, jbyteArray data) {
    (void)cls;
    return do_mc(env, flag, data);
}

JNIEXPORT jbyteArray JNICALL Java_app_etc_codec_jni_NativeCrypto_d(JNIEnv *env, jclass cls, jbyteArray data) {
    (void)cls;
    return do_d(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_app_etc_codec_jni_NativeCrypto_e(JNIEnv *env, jclass cls, jbyteArray data) {
    (void)cls;
    return do_e(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_app_etc_codec_jni_NativeCrypto_mc(JNIEnv *env, jclass cls, jboolean flag, jbyteArray data) {
    (void)cls;
    return do_mc(env, flag, data);
}
