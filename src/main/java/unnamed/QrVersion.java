/*
 * Holds a fixed table of forty QR symbol versions, each with its alignment pattern centre
 * positions and four error-correction block layouts, built once into VERSIONS when the class
 * loads. getVersion looks a version up by number. fromFormatInfo matches a read code against
 * FORMAT_INFO_CODES by counting differing bits and then goes through getVersion. Each instance
 * derives totalCodewords in its constructor from its first block layout, and neither the
 * constructor nor buildVersions reads any static field.
 */
package unnamed;

/**
 * Instances come only from buildVersions through the private constructor; the fields are final,
 * but the two array fields keep the arrays passed in rather than copies, so their contents stay
 * writable.
 */
public final class QrVersion {
    /**
     * Runs from 1 to 40 across the table and fixes the slot in VERSIONS, which is versionNumber -
     * 1.
     */
    public final int versionNumber;
    /**
     * Empty for version 1, then two entries at version 2, growing to seven entries for versions 35
     * through 40.
     */
    public final int[] alignmentPatternCenters;
    /**
     * Four layouts for every built version; only index 0 feeds totalCodewords, and the constructor
     * reads it without a length check.
     */
    public final EcBlocks[] ecBlocks;
    /**
     * Sum over the first layout's specs of count times (dataCodewords plus that layout's
     * ecCodewordsPerBlock).
     */
    public final int totalCodewords;

    /**
     * Needs at least one EcBlocks argument: with none, ecBlocks[0] throws
     * ArrayIndexOutOfBoundsException, and a first layout with no specs leaves the total at 0.
     */
    private QrVersion(int versionNumber, int[] alignmentPatternCenters, EcBlocks... ecBlocks) {
        this.versionNumber = versionNumber;
        this.alignmentPatternCenters = alignmentPatternCenters;
        this.ecBlocks = ecBlocks;
        int total = 0;
        // The error-correction count is per block and shared by every spec in the layout, so it is
        // added to each spec's data count before multiplying by that spec's block count.
        int ecCodewords = ecBlocks[0].ecCodewordsPerBlock;
        EcBlockSpec[] ecBlockArray = ecBlocks[0].blocks;
        for (EcBlockSpec ecBlock : ecBlockArray) {
            // Example for version 14: layout 0 has 30 EC codewords with specs (3, 115) and (1,
            // 116), so 3*(115+30) + 1*(116+30) = 435 + 146 = 581.
            total += ecBlock.count * (ecBlock.dataCodewords + ecCodewords);
        }
        // Other layouts are not consulted; in the built table they can give the same sum, e.g.
        // version 5 gives 1*(108+26) = 134 from layout 0 and 2*(15+18) + 2*(16+18) = 66 + 68 = 134
        // from layout 2.
        this.totalCodewords = total;
    }

    /**
     * Creates all forty versions and stores version n at index n - 1; each row passes four
     * EcBlocks, and the index assignments below must stay in step with the version numbers because
     * getVersion relies on that position.
     */
    public static QrVersion[] buildVersions() {
        // Length 40 matches the 1..40 range getVersion accepts.
        QrVersion[] versions = new QrVersion[40];
        // For version 1 the four layouts carry 19, 16, 13 and 9 data codewords with 7, 10, 13 and
        // 17 EC codewords, and each adds up to 26.
        QrVersion v1 = new QrVersion(1, new int[0],
                new EcBlocks(7, new EcBlockSpec(1, 19)),
                new EcBlocks(10, new EcBlockSpec(1, 16)),
                new EcBlocks(13, new EcBlockSpec(1, 13)),
                new EcBlocks(17, new EcBlockSpec(1, 9)));
        // Version 2 totals 1*(34+10) = 44 codewords.
        QrVersion v2 = new QrVersion(2, new int[]{6, 18}, new EcBlocks(10, new EcBlockSpec(1, 34)),
                new EcBlocks(16, new EcBlockSpec(1, 28)),
                new EcBlocks(22, new EcBlockSpec(1, 22)),
                new EcBlocks(28, new EcBlockSpec(1, 16)));
        QrVersion v3 = new QrVersion(3, new int[]{6, 22}, new EcBlocks(15, new EcBlockSpec(1, 55)),
                new EcBlocks(26, new EcBlockSpec(1, 44)),
                new EcBlocks(18, new EcBlockSpec(2, 17)),
                new EcBlocks(22, new EcBlockSpec(2, 13)));
        QrVersion v4 = new QrVersion(4, new int[]{6, 26}, new EcBlocks(20, new EcBlockSpec(1, 80)),
                new EcBlocks(18, new EcBlockSpec(2, 32)),
                new EcBlocks(26, new EcBlockSpec(2, 24)),
                new EcBlocks(16, new EcBlockSpec(4, 9)));
        QrVersion v5 = new QrVersion(5, new int[]{6, 30}, new EcBlocks(26, new EcBlockSpec(1, 108)),
                new EcBlocks(24, new EcBlockSpec(2, 43)),
                new EcBlocks(18, new EcBlockSpec(2, 15), new EcBlockSpec(2, 16)),
                new EcBlocks(22, new EcBlockSpec(2, 11), new EcBlockSpec(2, 12)));
        QrVersion v6 = new QrVersion(6, new int[]{6, 34}, new EcBlocks(18, new EcBlockSpec(2, 68)),
                new EcBlocks(16, new EcBlockSpec(4, 27)),
                new EcBlocks(24, new EcBlockSpec(4, 19)),
                new EcBlocks(28, new EcBlockSpec(4, 15)));
        // From version 7 on, each version also has an entry in FORMAT_INFO_CODES; version 7 totals
        // 2*(78+20) = 196.
        QrVersion v7 = new QrVersion(7, new int[]{6, 22, 38}, new EcBlocks(20, new EcBlockSpec(2, 78)),
                new EcBlocks(18, new EcBlockSpec(4, 31)),
                new EcBlocks(18, new EcBlockSpec(2, 14), new EcBlockSpec(4, 15)),
                new EcBlocks(26, new EcBlockSpec(4, 13), new EcBlockSpec(1, 14)));
        QrVersion v8 = new QrVersion(8, new int[]{6, 24, 42}, new EcBlocks(24, new EcBlockSpec(2, 97)),
                new EcBlocks(22, new EcBlockSpec(2, 38), new EcBlockSpec(2, 39)),
                new EcBlocks(22, new EcBlockSpec(4, 18), new EcBlockSpec(2, 19)),
                new EcBlocks(26, new EcBlockSpec(4, 14), new EcBlockSpec(2, 15)));
        QrVersion v9 = new QrVersion(9, new int[]{6, 26, 46}, new EcBlocks(30, new EcBlockSpec(2, 116)),
                new EcBlocks(22, new EcBlockSpec(3, 36), new EcBlockSpec(2, 37)),
                new EcBlocks(20, new EcBlockSpec(4, 16), new EcBlockSpec(4, 17)),
                new EcBlocks(24, new EcBlockSpec(4, 12), new EcBlockSpec(4, 13)));
        // Layouts may combine two specs whose data counts differ by one: version 10 layout 0 gives
        // 2*(68+18) + 2*(69+18) = 172 + 174 = 346.
        QrVersion v10 = new QrVersion(10, new int[]{6, 28, 50}, new EcBlocks(18, new EcBlockSpec(2, 68), new EcBlockSpec(2, 69)),
                new EcBlocks(26, new EcBlockSpec(4, 43), new EcBlockSpec(1, 44)),
                new EcBlocks(24, new EcBlockSpec(6, 19), new EcBlockSpec(2, 20)),
                new EcBlocks(28, new EcBlockSpec(6, 15), new EcBlockSpec(2, 16)));
        QrVersion v11 = new QrVersion(11, new int[]{6, 30, 54}, new EcBlocks(20, new EcBlockSpec(4, 81)),
                new EcBlocks(30, new EcBlockSpec(1, 50), new EcBlockSpec(4, 51)),
                new EcBlocks(28, new EcBlockSpec(4, 22), new EcBlockSpec(4, 23)),
                new EcBlocks(24, new EcBlockSpec(3, 12), new EcBlockSpec(8, 13)));
        QrVersion v12 = new QrVersion(12, new int[]{6, 32, 58}, new EcBlocks(24, new EcBlockSpec(2, 92), new EcBlockSpec(2, 93)),
                new EcBlocks(22, new EcBlockSpec(6, 36), new EcBlockSpec(2, 37)),
                new EcBlocks(26, new EcBlockSpec(4, 20), new EcBlockSpec(6, 21)),
                new EcBlocks(28, new EcBlockSpec(7, 14), new EcBlockSpec(4, 15)));
        QrVersion v13 = new QrVersion(13, new int[]{6, 34, 62}, new EcBlocks(26, new EcBlockSpec(4, 107)),
                new EcBlocks(22, new EcBlockSpec(8, 37), new EcBlockSpec(1, 38)),
                new EcBlocks(24, new EcBlockSpec(8, 20), new EcBlockSpec(4, 21)),
                new EcBlocks(22, new EcBlockSpec(12, 11), new EcBlockSpec(4, 12)));
        QrVersion v14 = new QrVersion(14, new int[]{6, 26, 46, 66}, new EcBlocks(30, new EcBlockSpec(3, 115), new EcBlockSpec(1, 116)),
                new EcBlocks(24, new EcBlockSpec(4, 40), new EcBlockSpec(5, 41)),
                new EcBlocks(20, new EcBlockSpec(11, 16), new EcBlockSpec(5, 17)),
                new EcBlocks(24, new EcBlockSpec(11, 12), new EcBlockSpec(5, 13)));
        QrVersion v15 = new QrVersion(15, new int[]{6, 26, 48, 70}, new EcBlocks(22, new EcBlockSpec(5, 87), new EcBlockSpec(1, 88)),
                new EcBlocks(24, new EcBlockSpec(5, 41), new EcBlockSpec(5, 42)),
                new EcBlocks(30, new EcBlockSpec(5, 24), new EcBlockSpec(7, 25)),
                new EcBlocks(24, new EcBlockSpec(11, 12), new EcBlockSpec(7, 13)));
        QrVersion v16 = new QrVersion(16, new int[]{6, 26, 50, 74}, new EcBlocks(24, new EcBlockSpec(5, 98), new EcBlockSpec(1, 99)),
                new EcBlocks(28, new EcBlockSpec(7, 45), new EcBlockSpec(3, 46)),
                new EcBlocks(24, new EcBlockSpec(15, 19), new EcBlockSpec(2, 20)),
                new EcBlocks(30, new EcBlockSpec(3, 15), new EcBlockSpec(13, 16)));
        QrVersion v17 = new QrVersion(17, new int[]{6, 30, 54, 78}, new EcBlocks(28, new EcBlockSpec(1, 107), new EcBlockSpec(5, 108)),
                new EcBlocks(28, new EcBlockSpec(10, 46), new EcBlockSpec(1, 47)),
                new EcBlocks(28, new EcBlockSpec(1, 22), new EcBlockSpec(15, 23)),
                new EcBlocks(28, new EcBlockSpec(2, 14), new EcBlockSpec(17, 15)));
        QrVersion v18 = new QrVersion(18, new int[]{6, 30, 56, 82}, new EcBlocks(30, new EcBlockSpec(5, 120), new EcBlockSpec(1, 121)),
                new EcBlocks(26, new EcBlockSpec(9, 43), new EcBlockSpec(4, 44)),
                new EcBlocks(28, new EcBlockSpec(17, 22), new EcBlockSpec(1, 23)),
                new EcBlocks(28, new EcBlockSpec(2, 14), new EcBlockSpec(19, 15)));
        QrVersion v19 = new QrVersion(19, new int[]{6, 30, 58, 86}, new EcBlocks(28, new EcBlockSpec(3, 113), new EcBlockSpec(4, 114)),
                new EcBlocks(26, new EcBlockSpec(3, 44), new EcBlockSpec(11, 45)),
                new EcBlocks(26, new EcBlockSpec(17, 21), new EcBlockSpec(4, 22)),
                new EcBlocks(26, new EcBlockSpec(9, 13), new EcBlockSpec(16, 14)));
        QrVersion v20 = new QrVersion(20, new int[]{6, 34, 62, 90}, new EcBlocks(28, new EcBlockSpec(3, 107), new EcBlockSpec(5, 108)),
                new EcBlocks(26, new EcBlockSpec(3, 41), new EcBlockSpec(13, 42)),
                new EcBlocks(30, new EcBlockSpec(15, 24), new EcBlockSpec(5, 25)),
                new EcBlocks(28, new EcBlockSpec(15, 15), new EcBlockSpec(10, 16)));
        // High versions can still use one spec per layout: layout 1 here is 17 blocks of 42,
        // 17*(42+26) = 1156, the same as layout 0's 4*(116+28) + 4*(117+28) = 576 + 580.
        QrVersion v21 = new QrVersion(21, new int[]{6, 28, 50, 72, 94}, new EcBlocks(28, new EcBlockSpec(4, 116), new EcBlockSpec(4, 117)),
                new EcBlocks(26, new EcBlockSpec(17, 42)),
                new EcBlocks(28, new EcBlockSpec(17, 22), new EcBlockSpec(6, 23)),
                new EcBlocks(30, new EcBlockSpec(19, 16), new EcBlockSpec(6, 17)));
        QrVersion v22 = new QrVersion(22, new int[]{6, 26, 50, 74, 98}, new EcBlocks(28, new EcBlockSpec(2, 111), new EcBlockSpec(7, 112)),
                new EcBlocks(28, new EcBlockSpec(17, 46)),
                new EcBlocks(30, new EcBlockSpec(7, 24), new EcBlockSpec(16, 25)),
                new EcBlocks(24, new EcBlockSpec(34, 13)));
        QrVersion v23 = new QrVersion(23, new int[]{6, 30, 54, 78, 102}, new EcBlocks(30, new EcBlockSpec(4, 121), new EcBlockSpec(5, 122)),
                new EcBlocks(28, new EcBlockSpec(4, 47), new EcBlockSpec(14, 48)),
                new EcBlocks(30, new EcBlockSpec(11, 24), new EcBlockSpec(14, 25)),
                new EcBlocks(30, new EcBlockSpec(16, 15), new EcBlockSpec(14, 16)));
        QrVersion v24 = new QrVersion(24, new int[]{6, 28, 54, 80, 106}, new EcBlocks(30, new EcBlockSpec(6, 117), new EcBlockSpec(4, 118)),
                new EcBlocks(28, new EcBlockSpec(6, 45), new EcBlockSpec(14, 46)),
                new EcBlocks(30, new EcBlockSpec(11, 24), new EcBlockSpec(16, 25)),
                new EcBlocks(30, new EcBlockSpec(30, 16), new EcBlockSpec(2, 17)));
        QrVersion v25 = new QrVersion(25, new int[]{6, 32, 58, 84, 110}, new EcBlocks(26, new EcBlockSpec(8, 106), new EcBlockSpec(4, 107)),
                new EcBlocks(28, new EcBlockSpec(8, 47), new EcBlockSpec(13, 48)),
                new EcBlocks(30, new EcBlockSpec(7, 24), new EcBlockSpec(22, 25)),
                new EcBlocks(30, new EcBlockSpec(22, 15), new EcBlockSpec(13, 16)));
        QrVersion v26 = new QrVersion(26, new int[]{6, 30, 58, 86, 114}, new EcBlocks(28, new EcBlockSpec(10, 114), new EcBlockSpec(2, 115)),
                new EcBlocks(28, new EcBlockSpec(19, 46), new EcBlockSpec(4, 47)),
                new EcBlocks(28, new EcBlockSpec(28, 22), new EcBlockSpec(6, 23)),
                new EcBlocks(30, new EcBlockSpec(33, 16), new EcBlockSpec(4, 17)));
        QrVersion v27 = new QrVersion(27, new int[]{6, 34, 62, 90, 118}, new EcBlocks(30, new EcBlockSpec(8, 122), new EcBlockSpec(4, 123)),
                new EcBlocks(28, new EcBlockSpec(22, 45), new EcBlockSpec(3, 46)),
                new EcBlocks(30, new EcBlockSpec(8, 23), new EcBlockSpec(26, 24)),
                new EcBlocks(30, new EcBlockSpec(12, 15), new EcBlockSpec(28, 16)));
        QrVersion v28 = new QrVersion(28, new int[]{6, 26, 50, 74, 98, 122}, new EcBlocks(30, new EcBlockSpec(3, 117), new EcBlockSpec(10, 118)),
                new EcBlocks(28, new EcBlockSpec(3, 45), new EcBlockSpec(23, 46)),
                new EcBlocks(30, new EcBlockSpec(4, 24), new EcBlockSpec(31, 25)),
                new EcBlocks(30, new EcBlockSpec(11, 15), new EcBlockSpec(31, 16)));
        QrVersion v29 = new QrVersion(29, new int[]{6, 30, 54, 78, 102, 126}, new EcBlocks(30, new EcBlockSpec(7, 116), new EcBlockSpec(7, 117)),
                new EcBlocks(28, new EcBlockSpec(21, 45), new EcBlockSpec(7, 46)),
                new EcBlocks(30, new EcBlockSpec(1, 23), new EcBlockSpec(37, 24)),
                new EcBlocks(30, new EcBlockSpec(19, 15), new EcBlockSpec(26, 16)));
        QrVersion v30 = new QrVersion(30, new int[]{6, 26, 52, 78, 104, 130}, new EcBlocks(30, new EcBlockSpec(5, 115), new EcBlockSpec(10, 116)),
                new EcBlocks(28, new EcBlockSpec(19, 47), new EcBlockSpec(10, 48)),
                new EcBlocks(30, new EcBlockSpec(15, 24), new EcBlockSpec(25, 25)),
                new EcBlocks(30, new EcBlockSpec(23, 15), new EcBlockSpec(25, 16)));
        QrVersion v31 = new QrVersion(31, new int[]{6, 30, 56, 82, 108, 134}, new EcBlocks(30, new EcBlockSpec(13, 115), new EcBlockSpec(3, 116)),
                new EcBlocks(28, new EcBlockSpec(2, 46), new EcBlockSpec(29, 47)),
                new EcBlocks(30, new EcBlockSpec(42, 24), new EcBlockSpec(1, 25)),
                new EcBlocks(30, new EcBlockSpec(23, 15), new EcBlockSpec(28, 16)));
        QrVersion v32 = new QrVersion(32, new int[]{6, 34, 60, 86, 112, 138}, new EcBlocks(30, new EcBlockSpec(17, 115)),
                new EcBlocks(28, new EcBlockSpec(10, 46), new EcBlockSpec(23, 47)),
                new EcBlocks(30, new EcBlockSpec(10, 24), new EcBlockSpec(35, 25)),
                new EcBlocks(30, new EcBlockSpec(19, 15), new EcBlockSpec(35, 16)));
        QrVersion v33 = new QrVersion(33, new int[]{6, 30, 58, 86, 114, 142}, new EcBlocks(30, new EcBlockSpec(17, 115), new EcBlockSpec(1, 116)),
                new EcBlocks(28, new EcBlockSpec(14, 46), new EcBlockSpec(21, 47)),
                new EcBlocks(30, new EcBlockSpec(29, 24), new EcBlockSpec(19, 25)),
                new EcBlocks(30, new EcBlockSpec(11, 15), new EcBlockSpec(46, 16)));
        QrVersion v34 = new QrVersion(34, new int[]{6, 34, 62, 90, 118, 146}, new EcBlocks(30, new EcBlockSpec(13, 115), new EcBlockSpec(6, 116)),
                new EcBlocks(28, new EcBlockSpec(14, 46), new EcBlockSpec(23, 47)),
                new EcBlocks(30, new EcBlockSpec(44, 24), new EcBlockSpec(7, 25)),
                new EcBlocks(30, new EcBlockSpec(59, 16), new EcBlockSpec(1, 17)));
        QrVersion v35 = new QrVersion(35, new int[]{6, 30, 54, 78, 102, 126, 150}, new EcBlocks(30, new EcBlockSpec(12, 121), new EcBlockSpec(7, 122)),
                new EcBlocks(28, new EcBlockSpec(12, 47), new EcBlockSpec(26, 48)),
                new EcBlocks(30, new EcBlockSpec(39, 24), new EcBlockSpec(14, 25)),
                new EcBlocks(30, new EcBlockSpec(22, 15), new EcBlockSpec(41, 16)));
        QrVersion v36 = new QrVersion(36, new int[]{6, 24, 50, 76, 102, 128, 154}, new EcBlocks(30, new EcBlockSpec(6, 121), new EcBlockSpec(14, 122)),
                new EcBlocks(28, new EcBlockSpec(6, 47), new EcBlockSpec(34, 48)),
                new EcBlocks(30, new EcBlockSpec(46, 24), new EcBlockSpec(10, 25)),
                new EcBlocks(30, new EcBlockSpec(2, 15), new EcBlockSpec(64, 16)));
        QrVersion v37 = new QrVersion(37, new int[]{6, 28, 54, 80, 106, 132, 158}, new EcBlocks(30, new EcBlockSpec(17, 122), new EcBlockSpec(4, 123)),
                new EcBlocks(28, new EcBlockSpec(29, 46), new EcBlockSpec(14, 47)),
                new EcBlocks(30, new EcBlockSpec(49, 24), new EcBlockSpec(10, 25)),
                new EcBlocks(30, new EcBlockSpec(24, 15), new EcBlockSpec(46, 16)));
        QrVersion v38 = new QrVersion(38, new int[]{6, 32, 58, 84, 110, 136, 162}, new EcBlocks(30, new EcBlockSpec(4, 122), new EcBlockSpec(18, 123)),
                new EcBlocks(28, new EcBlockSpec(13, 46), new EcBlockSpec(32, 47)),
                new EcBlocks(30, new EcBlockSpec(48, 24), new EcBlockSpec(14, 25)),
                new EcBlocks(30, new EcBlockSpec(42, 15), new EcBlockSpec(32, 16)));
        QrVersion v39 = new QrVersion(39, new int[]{6, 26, 54, 82, 110, 138, 166}, new EcBlocks(30, new EcBlockSpec(20, 117), new EcBlockSpec(4, 118)),
                new EcBlocks(28, new EcBlockSpec(40, 47), new EcBlockSpec(7, 48)),
                new EcBlocks(30, new EcBlockSpec(43, 24), new EcBlockSpec(22, 25)),
                new EcBlocks(30, new EcBlockSpec(10, 15), new EcBlockSpec(67, 16)));
        // Largest entry: layout 0 gives 19*(118+30) + 6*(119+30) = 2812 + 894 = 3706, as does
        // layout 3 with 20*(15+30) + 61*(16+30) = 900 + 2806.
        QrVersion v40 = new QrVersion(40, new int[]{6, 30, 58, 86, 114, 142, 170}, new EcBlocks(30, new EcBlockSpec(19, 118), new EcBlockSpec(6, 119)),
                new EcBlocks(28, new EcBlockSpec(18, 47), new EcBlockSpec(31, 48)),
                new EcBlocks(30, new EcBlockSpec(34, 24), new EcBlockSpec(34, 25)),
                new EcBlocks(30, new EcBlockSpec(20, 15), new EcBlockSpec(61, 16)));
        // Each slot holds the version whose number is one more than its index; getVersion reads
        // slot versionNumber - 1 and would return the wrong version if these assignments were
        // reordered.
        versions[0] = v1;
        versions[1] = v2;
        versions[2] = v3;
        versions[3] = v4;
        versions[4] = v5;
        versions[5] = v6;
        versions[6] = v7;
        versions[7] = v8;
        versions[8] = v9;
        versions[9] = v10;
        versions[10] = v11;
        versions[11] = v12;
        versions[12] = v13;
        versions[13] = v14;
        versions[14] = v15;
        versions[15] = v16;
        versions[16] = v17;
        versions[17] = v18;
        versions[18] = v19;
        versions[19] = v20;
        versions[20] = v21;
        versions[21] = v22;
        versions[22] = v23;
        versions[23] = v24;
        versions[24] = v25;
        versions[25] = v26;
        versions[26] = v27;
        versions[27] = v28;
        versions[28] = v29;
        versions[29] = v30;
        versions[30] = v31;
        versions[31] = v32;
        versions[32] = v33;
        versions[33] = v34;
        versions[34] = v35;
        versions[35] = v36;
        versions[36] = v37;
        versions[37] = v38;
        versions[38] = v39;
        versions[39] = v40;
        // Builds a new array on every call; VERSIONS keeps the one made during class
        // initialisation.
        return versions;
    }

    // Codes are stored for versions 7..40; the closest one within 3 differing bits wins.
    public static QrVersion fromFormatInfo(int formatInfo) {
        // Starting at MAX_VALUE guarantees the first comparison replaces it, because bitCount of
        // an int is at most 32.
        int bestBitsDiff = Integer.MAX_VALUE;
        // Starts at 0 but is always overwritten in the first iteration, so 0 never reaches
        // getVersion.
        int bestVersion = 0;
        // 34 iterations cover every entry of FORMAT_INFO_CODES, and i + 7 spans versions 7 to 40,
        // all inside getVersion's range.
        for (int i = 0; i < 34; ++i) {
            int targetVersion = FORMAT_INFO_CODES[i];
            // An exact match returns at once and skips the remaining entries.
            if (targetVersion == formatInfo) {
                return getVersion(i + 7);
            }
            // XOR leaves a 1 in each differing bit position, and bitCount counts those positions,
            // giving the Hamming distance.
            int bitsDiff = Integer.bitCount(targetVersion ^ formatInfo);
            // Strict less-than keeps the earliest, lowest version on ties; if the entries for
            // versions 9 and 12 both differ by 2 bits, version 9 is kept.
            if (bitsDiff < bestBitsDiff) {
                bestVersion = i + 7;
                bestBitsDiff = bitsDiff;
            }
        }
        // An exact match has already returned, so this accepts a nearest distance of 1 to 3 bits;
        // 4 or more falls through to null.
        if (bestBitsDiff <= 3) {
            return getVersion(bestVersion);
        }
        // Null rather than an exception signals that no entry was close enough, so callers must
        // check for it.
        return null;
    }

    /**
     * Accepts 1 through 40 and indexes VERSIONS directly; 0, negative numbers and values above 40
     * go to ThrowUtil.throwIllegalArgument() instead.
     */
    public static QrVersion getVersion(int versionNumber) {
        if (versionNumber > 0 && versionNumber <= 40) {
            return VERSIONS[versionNumber - 1];
        }
        ThrowUtil.throwIllegalArgument();
        // Reached only if that call returns normally, in which case the caller gets null.
        return null;
    }

    /**
     * One group of equal-sized blocks: count blocks, each holding dataCodewords data codewords,
     * with the error-correction size taken from the enclosing EcBlocks.
     */
    public static final class EcBlockSpec {
        public final int count;
        public final int dataCodewords;

        /**
         * No validation, so zero or negative values are stored as given and go straight into the
         * totalCodewords sum.
         */
        public EcBlockSpec(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    /**
     * One block layout: a per-block error-correction count shared by all its specs, plus the specs
     * themselves, of which each layout in the built table has one or two.
     */
    public static final class EcBlocks {
        public final int ecCodewordsPerBlock;
        public final EcBlockSpec[] blocks;

        /**
         * The varargs array is kept as given; passing no specs makes a layout that adds nothing to
         * totalCodewords.
         */
        public EcBlocks(int ecCodewordsPerBlock, EcBlockSpec... blocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = blocks;
        }
    }

    @Override
    public final String toString() {
        // Prints only the number, so version 7 becomes "7"; the layouts are left out.
        return String.valueOf(this.versionNumber);
    }
    /**
     * Entry i belongs to version i + 7, so its 34 entries cover versions 7 to 40 in order;
     * fromFormatInfo relies on that order to turn an index into a version.
     */
    public static final int[] FORMAT_INFO_CODES = new int[] {
            31892, 34236, 39577, 42195, 48118, 51042, 55367, 58893, 63784, 68472, 70749, 76311,
            79154, 84390, 87683, 92361, 96236, 102084, 102881, 110507, 110734, 117786, 119615,
            126325, 127568, 133589, 136944, 141498, 145311, 150283, 152622, 158308, 161089, 167017
    };
    /**
     * Initialised after FORMAT_INFO_CODES in textual order; a getVersion call made during earlier
     * static initialisation would find VERSIONS still null.
     */
    public static final QrVersion[] VERSIONS = buildVersions();
}
