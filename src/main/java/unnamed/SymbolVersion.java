/*
 * Fixed table of 30 symbol versions with their overall and data sizes and their error-correction
 * block layout. Entries 1 to 24 have equal width and height; entries 25 to 30 do not. Each
 * version's total codeword count is computed once in the constructor from its EcBlocks. The nested
 * types exist only to describe those block layouts.
 */
package unnamed;

public final class SymbolVersion {
    /**
     * Entries are stored in version order, so version n sits at index n - 1.
     */
    public static final SymbolVersion[] VERSIONS;
    public final int dataHeight;
    public final EcBlocks ecBlocks;
    public final int height;
    public final int totalCodewords;
    public final int versionNumber;
    public final int width;
    public final int dataWidth;

    static {
        SymbolVersion fifthVersion;
        // Constructor arguments are version number, width, height, data width, data height and
        // EcBlocks. For version 1, ecCodewordsPerBlock is 5 and there is one block of 3 data
        // codewords, giving a total of (5 + 3) * 1 = 8. Version 24 is the only entry with two
        // block groups.
        VERSIONS = new SymbolVersion[]{new SymbolVersion(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3, null), (SymbolVersionAccess) null)), new SymbolVersion(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5, null), (SymbolVersionAccess) null)), new SymbolVersion(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8, null), (SymbolVersionAccess) null)), new SymbolVersion(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12, null), (SymbolVersionAccess) null)), fifthVersion = new SymbolVersion(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18, null), (SymbolVersionAccess) null)), new SymbolVersion(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22, null), (SymbolVersionAccess) null)), new SymbolVersion(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30, null), (SymbolVersionAccess) null)), new SymbolVersion(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36, null), (SymbolVersionAccess) null)), new SymbolVersion(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44, null), (SymbolVersionAccess) null)), new SymbolVersion(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62, null), (SymbolVersionAccess) null)), new SymbolVersion(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86, null), (SymbolVersionAccess) null)), new SymbolVersion(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114, null), (SymbolVersionAccess) null)), new SymbolVersion(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144, null), (SymbolVersionAccess) null)), new SymbolVersion(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174, null), (SymbolVersionAccess) null)), new SymbolVersion(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102, null), (SymbolVersionAccess) null)), new SymbolVersion(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140, null), (SymbolVersionAccess) null)), new SymbolVersion(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92, null), (SymbolVersionAccess) null)), new SymbolVersion(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114, null), (SymbolVersionAccess) null)), new SymbolVersion(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144, null), (SymbolVersionAccess) null)), new SymbolVersion(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174, null), (SymbolVersionAccess) null)), new SymbolVersion(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136, null), (SymbolVersionAccess) null)), new SymbolVersion(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175, null), (SymbolVersionAccess) null)), new SymbolVersion(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163, null), (SymbolVersionAccess) null)), new SymbolVersion(24, 144, 144, 22, 22, new EcBlocks(62, new EcBlock(8, 156, null), new EcBlock(2, 155, null), null)), new SymbolVersion(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5, null), (SymbolVersionAccess) null)), new SymbolVersion(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10, null), (SymbolVersionAccess) null)), new SymbolVersion(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16, null), (SymbolVersionAccess) null)), new SymbolVersion(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22, null), (SymbolVersionAccess) null)), new SymbolVersion(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32, null), (SymbolVersionAccess) null)), new SymbolVersion(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49, null), (SymbolVersionAccess) null))};
    }

    private SymbolVersion(int versionNumber, int width, int height, int dataWidth, int dataHeight, EcBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.width = width;
        this.height = height;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.ecBlocks = ecBlocks;
        // Each group adds (ecCodewordsPerBlock + dataCodewords) * count. For version 24 that is
        // (62 + 156) * 8 + (62 + 155) * 2 = 1744 + 434 = 2178. For version 15 it is (42 + 102) * 2
        // = 288.
        int total = 0;
        for (EcBlock block : ecBlocks.blocks) {
            total += (ecBlocks.ecCodewordsPerBlock + block.dataCodewords) * block.count;
        }
        this.totalCodewords = total;
    }

    /**
     * Prints only the version number, for example "12".
     */
    public final String toString() {
        return String.valueOf(this.versionNumber);
    }

    /**
     * A group of count blocks, each holding dataCodewords data codewords.
     */
    public static final class EcBlock {
        public final int count;
        public final int dataCodewords;

        private EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        /**
         * The marker argument is ignored; every table entry passes null.
         */
        public EcBlock(int count, int dataCodewords, SymbolVersionAccess marker) {
            this(count, dataCodewords);
        }
    }

    /**
     * Error-correction layout: one shared per-block error-correction codeword count plus one or
     * two block groups.
     */
    public static final class EcBlocks {
        public final EcBlock[] blocks;
        public final int ecCodewordsPerBlock;

        /**
         * Wraps a single group, as used by every version except 24.
         */
        private EcBlocks(int ecCodewordsPerBlock, EcBlock block) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{block};
        }

        /**
         * The marker is ignored; this form builds the two-group layout used by version 24.
         */
        public EcBlocks(int ecCodewordsPerBlock, EcBlock block, EcBlock block2, SymbolVersionAccess marker) {
            this(ecCodewordsPerBlock, block, block2);
        }

        public EcBlocks(int ecCodewordsPerBlock, EcBlock block, SymbolVersionAccess marker) {
            this(ecCodewordsPerBlock, block);
        }

        /**
         * Groups keep their argument order, and totalCodewords iterates them in that order.
         */
        private EcBlocks(int ecCodewordsPerBlock, EcBlock block, EcBlock block2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{block, block2};
        }
    }
}
