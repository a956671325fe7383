/*
 * Holds fixed tables of integer ids as public static final int arrays, and for many of them int
 * constants that name positions within a table. No method does any work here: a caller picks an
 * array and reads one entry by position, so an index constant only means something against the
 * array whose name it carries. The same id often sits in several arrays at different positions, so
 * an index taken from one array can't be reused on another. The arrays are built once when the
 * class initializes, while the index constants, being compile-time constants, are copied into
 * calling code when that code compiles.
 */
package app.ui.resources;

// Styleable attribute id arrays, each followed by the indices of its entries.
public final class ResourceIds {

    /**
     * Twenty-nine ids in ascending order with no index constants, so code reading one entry must
     * use a literal position. As with every array here, final fixes only the reference: an element
     * written through it changes the table for all readers for the rest of the run. Positions
     * drift between tables: 2130969160 is ATTRS_1[15] but ATTRS_19[71], and 2130969906 is
     * ATTRS_1[27] but ATTRS_34[18].
     */
    public static final int[] ATTRS_1 = {2130968662, 2130968669, 2130968670, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908,
            2130968909, 2130968947, 2130968972, 2130968973, 2130969008, 2130969147, 2130969154, 2130969160,
            2130969161, 2130969165, 2130969185, 2130969207, 2130969340, 2130969496, 2130969551, 2130969559,
            2130969560, 2130969772, 2130969776, 2130969906, 2130969920};

    /**
     * A single entry, so position 0 is the only readable one and any other index throws
     * ArrayIndexOutOfBoundsException. The same id opens ATTRS_43, ATTRS_68 and ATTRS_101, where
     * position 0 also holds it.
     */
    public static final int[] ATTRS_2 = {16842931};

    /**
     * One id, which recurs at position 0 of ATTRS_27, position 3 of ATTRS_130 and position 4 of
     * ATTRS_133; code wanting this id from one of those tables needs that table's own position,
     * not 0.
     */
    public static final int[] ATTRS_3 = {16843071};

    /**
     * Length zero: a loop over it runs no times and any indexed read throws
     * ArrayIndexOutOfBoundsException. ATTRS_14 has the same empty contents but comes from a
     * separate initializer, so it is a different array object: Arrays.equals reports the two equal
     * while == does not.
     */
    public static final int[] ATTRS_4 = {};

    /**
     * Five of these six ids also appear in ATTRS_1; only 2130968837 does not. They keep their
     * relative order but not their positions, for example 2130969147 is position 3 here and
     * position 13 in ATTRS_1.
     */
    public static final int[] ATTRS_5 = {2130968662, 2130968669, 2130968837, 2130969147, 2130969776, 2130969920};

    public static final int[] ATTRS_6 = {2130969036, 2130969191};

    /**
     * Eight ids without constants. Its first id, 16842994, is position 1 both in ATTRS_126, which
     * names it ATTRS_126_INDEX_1, and in ATTRS_140.
     */
    public static final int[] ATTRS_7 = {16842994, 2130968740, 2130968743, 2130969325, 2130969326, 2130969491, 2130969656, 2130969665};

    /**
     * Same six ids in the same order as ATTRS_121. They are two separate array objects, so writing
     * into one leaves the other unchanged, while reads by position give identical results from
     * either as long as neither is written.
     */
    public static final int[] ATTRS_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Its second id, 16843161, is also ATTRS_10[0] and the sole entry of ATTRS_122, so the same id
     * is reached through position 1 here and position 0 there.
     */
    public static final int[] ATTRS_9 = {16842960, 16843161};

    public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};

    /**
     * Eight ids with a constant for every position 0 through 7. Example:
     * ATTRS_11[ATTRS_11_INDEX_3] reads 2130969008, the same id that is ATTRS_1[12], ATTRS_22[1],
     * ATTRS_46[0] and ATTRS_49[4].
     */
    public static final int[] ATTRS_11 = {16842964, 16843919, 16844096, 2130969008, 2130969037, 2130969315, 2130969316, 2130969762};
    /**
     * Each index constant equals the position its name ends with. Because these are constant
     * variables, the compiler copies the value into each caller, so changing one here without
     * recompiling its callers leaves them reading the old position.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_11_INDEX_7 = 7;

    public static final int[] ATTRS_12 = {2130969753, 2130969754, 2130969758, 2130969759};

    /**
     * Three consecutive ids, 2130969309 to 2130969311, so ATTRS_13[ATTRS_13_INDEX_k] equals
     * 2130969309 + k for k from 0 to 2; inserting an entry would break that and shift every later
     * constant.
     */
    public static final int[] ATTRS_13 = {2130969309, 2130969310, 2130969311};
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_13_INDEX_2 = 2;

    /**
     * Another empty table, like ATTRS_4. Neither offers a position to read, so swapping one for
     * the other changes no indexed read, only identity comparisons.
     */
    public static final int[] ATTRS_14 = {};

    public static final int[] ATTRS_15 = {16843033, 2130969687, 2130969904, 2130969905};

    public static final int[] ATTRS_16 = {16843074, 2130969900, 2130969901, 2130969902};

    /**
     * Its first id, 16842804, also opens ATTRS_18, ATTRS_29, ATTRS_86, ATTRS_131 and ATTRS_133; in
     * ATTRS_29, ATTRS_86 and ATTRS_131 that position is named by an INDEX_0 constant.
     */
    public static final int[] ATTRS_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * Twenty-two ids with no constants. Its last ids include the four that fill positions 12 to 15
     * of ATTRS_128, but interleaved with others: 2130969113 is position 16 here against 12 there,
     * and 2130969874 is 21 here against 15 there.
     */
    public static final int[] ATTRS_18 = {16842804, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968986, 2130968987,
            2130968989, 2130968991, 2130968993, 2130968994, 2130968995, 2130968997, 2130969012, 2130969070,
            2130969113, 2130969122, 2130969233, 2130969318, 2130969819, 2130969874};

    /**
     * A long table with no constants, rising from 16842839 to 2130970008. Without names, a reader
     * has to count entries by hand: 2130969160 is at position 71 and 2130969178 at 72, and
     * 16842926 at position 1 here is position 0 of ATTRS_91.
     */
    public static final int[] ATTRS_19 = {16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968617, 2130968626, 2130968627, 2130968628, 2130968629, 2130968648,
            2130968712, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968745, 2130968746,
            2130968783, 2130968794, 2130968850, 2130968851, 2130968852, 2130968854, 2130968855, 2130968856,
            2130968857, 2130968875, 2130968877, 2130968888, 2130968919, 2130968968, 2130968969, 2130968970,
            2130968975, 2130968980, 2130969001, 2130969002, 2130969005, 2130969006, 2130969007, 2130969160,
            2130969178, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969522, 2130969523,
            2130969524, 2130969550, 2130969552, 2130969569, 2130969571, 2130969572, 2130969573, 2130969607,
            2130969610, 2130969611, 2130969612, 2130969675, 2130969676, 2130969783, 2130969842, 2130969844,
            2130969845, 2130969846, 2130969848, 2130969849, 2130969850, 2130969851, 2130969862, 2130969863,
            2130969923, 2130969924, 2130969927, 2130969928, 2130969977, 2130969999, 2130970000, 2130970001,
            2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008};

    /**
     * Twelve ids, each position named by ATTRS_20_INDEX_0 to ATTRS_20_INDEX_11. INDEX_6 reads
     * 2130969162 and INDEX_7 reads 2130969163, while INDEX_5 reads 2130968678, so neighboring
     * constants need not hold neighboring ids.
     */
    public static final int[] ATTRS_20 = {2130968663, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969162, 2130969163,
            2130969422, 2130969503, 2130969975, 2130969976};
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_11 = 11;

    /**
     * Nine ids, but constants start at ATTRS_21_INDEX_1; the id at position 0, 16843065, has no
     * name in this class and reading it needs a literal 0.
     */
    public static final int[] ATTRS_21 = {16843065, 2130969152, 2130969186, 2130969435, 2130969649, 2130969651, 2130969936, 2130969939,
            2130969944};
    public static final int ATTRS_21_INDEX_1 = 1;
    public static final int ATTRS_21_INDEX_2 = 2;
    public static final int ATTRS_21_INDEX_3 = 3;
    public static final int ATTRS_21_INDEX_4 = 4;
    public static final int ATTRS_21_INDEX_5 = 5;
    public static final int ATTRS_21_INDEX_6 = 6;
    public static final int ATTRS_21_INDEX_7 = 7;
    public static final int ATTRS_21_INDEX_8 = 8;

    /**
     * Sixteen ids without constants. Its entries 2130969515, 2130969517 and 2130969518 also sit,
     * in that order, in ATTRS_24 and ATTRS_60, starting at position 12 here, 16 in ATTRS_24 and 3
     * in ATTRS_60.
     */
    public static final int[] ATTRS_22 = {2130968671, 2130969008, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
            2130969060, 2130969155, 2130969430, 2130969495, 2130969515, 2130969517, 2130969518, 2130969591};

    public static final int[] ATTRS_23 = {16843072, 2130969201};

    /**
     * Twenty-two ids with constants for positions 0 through 20; the last entry, 2130969625 at
     * position 21, has none. Positions 13 to 19 hold the seven ids of ATTRS_60 in the same order,
     * so ATTRS_60[k] equals ATTRS_24[k + 13] for k from 0 to 6.
     */
    public static final int[] ATTRS_24 = {16843039, 16843040, 16843840, 2130968671, 2130968691, 2130968692, 2130968693, 2130968694,
            2130968695, 2130968697, 2130968698, 2130968699, 2130969140, 2130969365, 2130969366, 2130969367,
            2130969515, 2130969517, 2130969518, 2130969521, 2130969617, 2130969625};
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_24_INDEX_9 = 9;
    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_24_INDEX_19 = 19;
    public static final int ATTRS_24_INDEX_20 = 20;

    public static final int[] ATTRS_25 = {2130968630};

    public static final int[] ATTRS_26 = {2130969568, 2130969648};

    public static final int[] ATTRS_27 = {16843071, 16843072, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766,
            2130968910, 2130968911, 2130968913, 2130968914, 2130968916};

    public static final int[] ATTRS_28 = {16843016, 2130968780, 2130968781, 2130968782};

    /**
     * Forty-two ids with constants for every position except 38, which holds 2130969625.
     * ATTRS_29_INDEX_37 reads 2130969617 and ATTRS_29_INDEX_39 reads 2130969653, passing over the
     * unnamed entry between them.
     */
    public static final int[] ATTRS_29 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968786, 2130968787,
            2130968791, 2130968792, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800, 2130968801,
            2130968802, 2130968803, 2130968804, 2130968805, 2130968810, 2130968811, 2130968812, 2130968814,
            2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130969023,
            2130969153, 2130969166, 2130969170, 2130969594, 2130969617, 2130969625, 2130969653, 2130969864,
            2130969879};
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_29_INDEX_2 = 2;
    public static final int ATTRS_29_INDEX_3 = 3;
    public static final int ATTRS_29_INDEX_4 = 4;
    public static final int ATTRS_29_INDEX_5 = 5;
    public static final int ATTRS_29_INDEX_6 = 6;
    public static final int ATTRS_29_INDEX_7 = 7;
    public static final int ATTRS_29_INDEX_8 = 8;
    public static final int ATTRS_29_INDEX_9 = 9;
    public static final int ATTRS_29_INDEX_10 = 10;
    public static final int ATTRS_29_INDEX_11 = 11;
    public static final int ATTRS_29_INDEX_12 = 12;
    public static final int ATTRS_29_INDEX_13 = 13;
    public static final int ATTRS_29_INDEX_14 = 14;
    public static final int ATTRS_29_INDEX_15 = 15;
    public static final int ATTRS_29_INDEX_16 = 16;
    public static final int ATTRS_29_INDEX_17 = 17;
    public static final int ATTRS_29_INDEX_18 = 18;
    public static final int ATTRS_29_INDEX_19 = 19;
    public static final int ATTRS_29_INDEX_20 = 20;
    public static final int ATTRS_29_INDEX_21 = 21;
    public static final int ATTRS_29_INDEX_22 = 22;
    public static final int ATTRS_29_INDEX_23 = 23;
    public static final int ATTRS_29_INDEX_24 = 24;
    public static final int ATTRS_29_INDEX_25 = 25;
    public static final int ATTRS_29_INDEX_26 = 26;
    public static final int ATTRS_29_INDEX_27 = 27;
    public static final int ATTRS_29_INDEX_28 = 28;
    public static final int ATTRS_29_INDEX_29 = 29;
    public static final int ATTRS_29_INDEX_30 = 30;
    public static final int ATTRS_29_INDEX_31 = 31;
    public static final int ATTRS_29_INDEX_32 = 32;
    public static final int ATTRS_29_INDEX_33 = 33;
    public static final int ATTRS_29_INDEX_34 = 34;
    public static final int ATTRS_29_INDEX_35 = 35;
    public static final int ATTRS_29_INDEX_36 = 36;
    public static final int ATTRS_29_INDEX_37 = 37;
    /**
     * The jump from 37 to 39 is in the names only; values still match positions, so adding a
     * constant for position 38 would move none of the others.
     */
    public static final int ATTRS_29_INDEX_39 = 39;
    public static final int ATTRS_29_INDEX_40 = 40;
    public static final int ATTRS_29_INDEX_41 = 41;

    /**
     * Shares 2130969614 and 2130969667 with ATTRS_75, where they are named positions 1 and 2; here
     * they sit unnamed at positions 4 and 6, with 2130969666 between them.
     */
    public static final int[] ATTRS_30 = {2130968785, 2130968806, 2130968807, 2130968808, 2130969614, 2130969666, 2130969667};

    public static final int[] ATTRS_31 = {2130969187, 2130969189, 2130969190};
    public static final int ATTRS_31_INDEX_0 = 0;
    public static final int ATTRS_31_INDEX_1 = 1;
    public static final int ATTRS_31_INDEX_2 = 2;

    public static final int[] ATTRS_32 = {2130968826, 2130968829};
    public static final int ATTRS_32_INDEX_0 = 0;
    public static final int ATTRS_32_INDEX_1 = 1;

    /**
     * The middle id, 2130969405, is the sole entry of ATTRS_107, so ATTRS_33_INDEX_1 and
     * ATTRS_107_INDEX_0 read the same id from different tables.
     */
    public static final int[] ATTRS_33 = {2130968827, 2130969405, 2130969615};
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_33_INDEX_1 = 1;
    public static final int ATTRS_33_INDEX_2 = 2;

    /**
     * Twenty-four ids, all named. Positions 4 to 11 hold the run 2130969039 to 2130969046, so
     * within that stretch the id equals 2130969035 plus the position; positions 3 and 12 fall
     * outside the run and break the rule.
     */
    public static final int[] ATTRS_34 = {2130968841, 2130968842, 2130968843, 2130968917, 2130969039, 2130969040, 2130969041, 2130969042,
            2130969043, 2130969044, 2130969045, 2130969046, 2130969053, 2130969124, 2130969425, 2130969602,
            2130969604, 2130969763, 2130969906, 2130969908, 2130969909, 2130969916, 2130969919, 2130969922};
    public static final int ATTRS_34_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_1 = 1;
    public static final int ATTRS_34_INDEX_2 = 2;
    public static final int ATTRS_34_INDEX_3 = 3;
    public static final int ATTRS_34_INDEX_4 = 4;
    public static final int ATTRS_34_INDEX_5 = 5;
    public static final int ATTRS_34_INDEX_6 = 6;
    public static final int ATTRS_34_INDEX_7 = 7;
    public static final int ATTRS_34_INDEX_8 = 8;
    public static final int ATTRS_34_INDEX_9 = 9;
    public static final int ATTRS_34_INDEX_10 = 10;
    public static final int ATTRS_34_INDEX_11 = 11;
    public static final int ATTRS_34_INDEX_12 = 12;
    public static final int ATTRS_34_INDEX_13 = 13;
    public static final int ATTRS_34_INDEX_14 = 14;
    public static final int ATTRS_34_INDEX_15 = 15;
    public static final int ATTRS_34_INDEX_16 = 16;
    public static final int ATTRS_34_INDEX_17 = 17;
    public static final int ATTRS_34_INDEX_18 = 18;
    public static final int ATTRS_34_INDEX_19 = 19;
    public static final int ATTRS_34_INDEX_20 = 20;
    public static final int ATTRS_34_INDEX_21 = 21;
    public static final int ATTRS_34_INDEX_22 = 22;
    public static final int ATTRS_34_INDEX_23 = 23;

    public static final int[] ATTRS_35 = {2130969247, 2130969248};
    public static final int ATTRS_35_INDEX_0 = 0;
    public static final int ATTRS_35_INDEX_1 = 1;

    public static final int[] ATTRS_36 = {16843173, 16843551, 16844359, 2130968631, 2130969229};

    /**
     * Its first two ids, 16843015 and 2130968737, also open ATTRS_79, where ATTRS_79_INDEX_0 and
     * ATTRS_79_INDEX_1 name them; 2130968747 at position 3 here is the unnamed position 5 of
     * ATTRS_79.
     */
    public static final int[] ATTRS_37 = {16843015, 2130968737, 2130968747, 2130968748};

    /**
     * A long unnamed table sharing most of its ids with ATTRS_39, ATTRS_41 and ATTRS_66, mainly
     * the run from 2130969249 upward. The runs differ in small gaps: this one holds 2130969267 and
     * 2130969290, which ATTRS_41 lacks, so positions past such a gap differ between tables even
     * where the ids agree.
     */
    public static final int[] ATTRS_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637,
            2130968680, 2130968681, 2130968682, 2130968779, 2130968899, 2130968900, 2130968984, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969143, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969307, 2130969314, 2130969485, 2130969486, 2130969530, 2130969537, 2130969543,
            2130969563, 2130969564, 2130969565, 2130969947, 2130969949, 2130969951, 2130969982};

    /**
     * Opens with 16842948 like ATTRS_38, ATTRS_41 and ATTRS_66, but adds ids such as 2130969308,
     * absent from ATTRS_38, and ends at 2130969314, while ATTRS_38 continues with further ids
     * after that one.
     */
    public static final int[] ATTRS_39 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682,
            2130968779, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968896, 2130968899,
            2130968900, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969107, 2130969108,
            2130969109, 2130969110, 2130969111, 2130969143, 2130969241, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969307, 2130969308, 2130969314};

    public static final int[] ATTRS_40 = {2130968902, 2130969542};

    /**
     * Close to ATTRS_38 but without 2130969267 and 2130969290 from the shared run, and with added
     * ids such as 16843189 and 16843190, so positions counted in ATTRS_38 don't match here for
     * most entries.
     */
    public static final int[] ATTRS_41 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968636, 2130968637, 2130968680, 2130968681, 2130968682, 2130968779, 2130968895, 2130968899,
            2130968900, 2130968966, 2130968984, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969143, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969307, 2130969314, 2130969485, 2130969486, 2130969530,
            2130969537, 2130969543, 2130969565, 2130969949, 2130969951};

    public static final int[] ATTRS_42 = {2130969228, 2130969761};

    /**
     * Starts with the sole id of ATTRS_2, then includes ids such as 2130969295, 2130969305 and
     * 2130969306 that the long runs of ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66 pass over.
     */
    public static final int[] ATTRS_43 = {16842931, 2130969244, 2130969245, 2130969246, 2130969295, 2130969305, 2130969306};

    public static final int[] ATTRS_44 = {2130968646, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968948,
            2130968949, 2130968950, 2130969432};

    public static final int[] ATTRS_45 = {2130968644, 2130968645, 2130968679, 2130968849, 2130968992, 2130969139, 2130969674, 2130969885};

    /**
     * A single id, 2130969008, which also appears in ATTRS_1, ATTRS_11, ATTRS_22, ATTRS_47,
     * ATTRS_49, ATTRS_74, ATTRS_99, ATTRS_101 and ATTRS_118 at varying positions.
     */
    public static final int[] ATTRS_46 = {2130969008};

    /**
     * Constants cover position 0 and positions 2 to 5; position 1 holds 2130969008, the sole entry
     * of ATTRS_46, and has no constant in this class.
     */
    public static final int[] ATTRS_47 = {2130968840, 2130969008, 2130969047, 2130969153, 2130969653, 2130969657};
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_47_INDEX_2 = 2;
    public static final int ATTRS_47_INDEX_3 = 3;
    public static final int ATTRS_47_INDEX_4 = 4;
    public static final int ATTRS_47_INDEX_5 = 5;

    /**
     * ATTRS_48_INDEX_0 and ATTRS_50_INDEX_0 both equal 0 and both read 2130968689, since ATTRS_50
     * holds only that id; ATTRS_48_INDEX_1 has no counterpart in ATTRS_50, whose length is 1.
     */
    public static final int[] ATTRS_48 = {2130968689, 2130968690};
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_48_INDEX_1 = 1;

    /**
     * Seventeen ids with constants for 0 to 12, 15 and 16. Positions 13 and 14 hold the pair
     * 2130969617, 2130969625 and have no names, so ATTRS_49_INDEX_15 reads 2130969653, three
     * places after ATTRS_49_INDEX_12, which reads 2130969594.
     */
    public static final int[] ATTRS_49 = {16842766, 2130968671, 2130968672, 2130968711, 2130969008, 2130969023, 2130969061, 2130969062,
            2130969153, 2130969164, 2130969424, 2130969557, 2130969594, 2130969617, 2130969625, 2130969653,
            2130969971};
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_3 = 3;
    public static final int ATTRS_49_INDEX_4 = 4;
    public static final int ATTRS_49_INDEX_5 = 5;
    public static final int ATTRS_49_INDEX_6 = 6;
    public static final int ATTRS_49_INDEX_7 = 7;
    public static final int ATTRS_49_INDEX_8 = 8;
    public static final int ATTRS_49_INDEX_9 = 9;
    public static final int ATTRS_49_INDEX_10 = 10;
    public static final int ATTRS_49_INDEX_11 = 11;
    public static final int ATTRS_49_INDEX_12 = 12;
    public static final int ATTRS_49_INDEX_15 = 15;
    public static final int ATTRS_49_INDEX_16 = 16;

    public static final int[] ATTRS_50 = {2130968689};
    public static final int ATTRS_50_INDEX_0 = 0;

    public static final int[] ATTRS_51 = {2130969218, 2130969319};

    /**
     * Seven consecutive ids, 2130969114 to 2130969120, so ATTRS_52[i] equals 2130969114 + i for i
     * from 0 to 6.
     */
    public static final int[] ATTRS_52 = {2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120};

    /**
     * Ten ids; 2130969122 at position 7 here also sits at position 17 of ATTRS_18 and at position
     * 13 of ATTRS_128.
     */
    public static final int[] ATTRS_53 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969112, 2130969121, 2130969122, 2130969123,
            2130969957};

    public static final int[] ATTRS_54 = {16843017, 16843264, 2130969125};
    public static final int ATTRS_54_INDEX_0 = 0;
    public static final int ATTRS_54_INDEX_1 = 1;
    public static final int ATTRS_54_INDEX_2 = 2;

    /**
     * ATTRS_56 is this table without its middle id, so 16842961 is position 2 here and position 1
     * there, while 16842755 is position 0 in both.
     */
    public static final int[] ATTRS_55 = {16842755, 16842960, 16842961};

    public static final int[] ATTRS_56 = {16842755, 16842961};

    public static final int[] ATTRS_57 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    /**
     * 16843173 opens this pair and also opens ATTRS_36, while in ATTRS_98 the same id is position
     * 2.
     */
    public static final int[] ATTRS_58 = {16843173, 16844052};

    public static final int[] ATTRS_59 = {2130968633, 2130968708, 2130968730, 2130968918, 2130968938, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969513, 2130969596, 2130969597, 2130969599, 2130969992};

    /**
     * Seven ids that appear, in the same order, at positions 13 to 19 of ATTRS_24; for example
     * ATTRS_60[3] and ATTRS_24[ATTRS_24_INDEX_16] both read 2130969515.
     */
    public static final int[] ATTRS_60 = {2130969365, 2130969366, 2130969367, 2130969515, 2130969517, 2130969518, 2130969521};

    public static final int[] ATTRS_61 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968940, 2130969134, 2130969485, 2130969487, 2130969947, 2130969949,
            2130969951};

    /**
     * Shares its first sixteen entries, up to 2130969951, with ATTRS_64. After that the two differ
     * by one place: 2130969994 is position 16 here and 17 in ATTRS_64, only this table holds
     * 2130969998, and only ATTRS_64 holds 2130969993.
     */
    public static final int[] ATTRS_62 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968940, 2130969134, 2130969485, 2130969487, 2130969949, 2130969951, 2130969994,
            2130969995, 2130969996, 2130969997, 2130969998};

    public static final int[] ATTRS_63 = {2130968940, 2130968984, 2130969134, 2130969226, 2130969487, 2130969530, 2130969532, 2130969533,
            2130969534, 2130969535, 2130969668, 2130969949};

    public static final int[] ATTRS_64 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968940, 2130969134, 2130969485, 2130969487, 2130969949, 2130969951, 2130969993,
            2130969994, 2130969995, 2130969996, 2130969997};

    public static final int[] ATTRS_65 = {2130969134, 2130969487, 2130969488, 2130969489, 2130969505, 2130969507, 2130969508, 2130969954,
            2130969955, 2130969956, 2130969979, 2130969980, 2130969981};

    public static final int[] ATTRS_66 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968680, 2130968681, 2130968682, 2130968779, 2130968899, 2130968900, 2130969143, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299,
            2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969307, 2130969314, 2130969423,
            2130969427, 2130969434, 2130969438};

    public static final int[] ATTRS_67 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968973, 2130968978, 2130969428, 2130969652};

    public static final int[] ATTRS_68 = {16842931, 16842996, 16842997, 16843137};

    public static final int[] ATTRS_69 = {2130969184, 2130969188};

    public static final int[] ATTRS_70 = {16843436, 16843437};

    /**
     * Four consecutive ids, 2130968664 to 2130968667, each named; ATTRS_71[ATTRS_71_INDEX_k]
     * equals 2130968664 + k for k from 0 to 3.
     */
    public static final int[] ATTRS_71 = {2130968664, 2130968665, 2130968666, 2130968667};
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_71_INDEX_3 = 3;

    public static final int[] ATTRS_72 = {2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382};

    /**
     * Six ids with a constant for each position 0 to 5; 16843296 at position 0 here is position 2
     * in ATTRS_113.
     */
    public static final int[] ATTRS_73 = {16843296, 16843916, 2130969658, 2130969659, 2130969660, 2130969661};
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_73_INDEX_2 = 2;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_73_INDEX_5 = 5;

    /**
     * Twenty-two ids with constants for 0 to 16 and 19 to 21. Positions 17 and 18 hold 2130969617
     * and 2130969625 without names, so ATTRS_74_INDEX_16 reads 2130969594 and ATTRS_74_INDEX_19
     * reads 2130969764.
     */
    public static final int[] ATTRS_74 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968926,
            2130969008, 2130969165, 2130969167, 2130969168, 2130969169, 2130969171, 2130969172, 2130969594,
            2130969617, 2130969625, 2130969764, 2130969765, 2130969921};
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_7 = 7;
    public static final int ATTRS_74_INDEX_8 = 8;
    public static final int ATTRS_74_INDEX_9 = 9;
    public static final int ATTRS_74_INDEX_10 = 10;
    public static final int ATTRS_74_INDEX_11 = 11;
    public static final int ATTRS_74_INDEX_12 = 12;
    public static final int ATTRS_74_INDEX_13 = 13;
    public static final int ATTRS_74_INDEX_14 = 14;
    public static final int ATTRS_74_INDEX_15 = 15;
    public static final int ATTRS_74_INDEX_16 = 16;
    public static final int ATTRS_74_INDEX_19 = 19;
    public static final int ATTRS_74_INDEX_20 = 20;
    public static final int ATTRS_74_INDEX_21 = 21;

    public static final int[] ATTRS_75 = {2130968784, 2130969614, 2130969667};
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_2 = 2;

    /**
     * Ten ids; the class names positions 1 to 4 and 6 to 9 but neither 0 (16843277) nor 5
     * (2130969501). ATTRS_76_INDEX_6 therefore reads 2130969570, the entry after the unnamed
     * 2130969501.
     */
    public static final int[] ATTRS_76 = {16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969501, 2130969570, 2130970010,
            2130970011, 2130970012};
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_3 = 3;
    public static final int ATTRS_76_INDEX_4 = 4;
    public static final int ATTRS_76_INDEX_6 = 6;
    public static final int ATTRS_76_INDEX_7 = 7;
    public static final int ATTRS_76_INDEX_8 = 8;
    public static final int ATTRS_76_INDEX_9 = 9;

    /**
     * Ten ids, all named. Its first four are positions 1 to 4 of ATTRS_74, so ATTRS_77_INDEX_k and
     * ATTRS_74_INDEX_(k+1) read the same id for k from 0 to 3; both ATTRS_77_INDEX_0 and
     * ATTRS_74_INDEX_1 read 16843191.
     */
    public static final int[] ATTRS_77 = {16843191, 16843192, 16843193, 16843194, 2130969199, 2130969211, 2130969212, 2130969219,
            2130969220, 2130969224};
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int ATTRS_77_INDEX_3 = 3;
    public static final int ATTRS_77_INDEX_4 = 4;
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_77_INDEX_6 = 6;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_9 = 9;

    public static final int[] ATTRS_78 = {16843237, 2130968763, 2130968786, 2130968788, 2130968789, 2130968790, 2130968791, 2130969594,
            2130969617, 2130969625, 2130969755, 2130969764, 2130969765};

    /**
     * Eleven ids, named except position 5, which holds 2130968747. That id is
     * ATTRS_82[ATTRS_82_INDEX_0], and the last id here, 2130969972 at ATTRS_79_INDEX_10, is
     * ATTRS_82[ATTRS_82_INDEX_1] and the sole entry of ATTRS_125.
     */
    public static final int[] ATTRS_79 = {16843015, 2130968737, 2130968739, 2130968741, 2130968742, 2130968747, 2130968778, 2130968793,
            2130969026, 2130969032, 2130969972};
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_79_INDEX_3 = 3;
    public static final int ATTRS_79_INDEX_4 = 4;
    public static final int ATTRS_79_INDEX_6 = 6;
    public static final int ATTRS_79_INDEX_7 = 7;
    public static final int ATTRS_79_INDEX_8 = 8;
    public static final int ATTRS_79_INDEX_9 = 9;
    public static final int ATTRS_79_INDEX_10 = 10;

    public static final int[] ATTRS_80 = {2130969756, 2130969757};

    public static final int[] ATTRS_81 = {2130968974, 2130968976, 2130968977, 2130968979, 2130969234};

    public static final int[] ATTRS_82 = {2130968747, 2130969972};
    public static final int ATTRS_82_INDEX_0 = 0;
    public static final int ATTRS_82_INDEX_1 = 1;

    /**
     * The pair 2130969617, 2130969625 in that order recurs in many tables: both are named here and
     * in ATTRS_118 at positions 8 and 9, only the first is named in ATTRS_24 and ATTRS_29, and
     * neither is named in ATTRS_49, ATTRS_74 or ATTRS_130.
     */
    public static final int[] ATTRS_83 = {2130969617, 2130969625};
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_83_INDEX_1 = 1;

    public static final int[] ATTRS_84 = {2130969888, 2130969889, 2130969890, 2130969940, 2130969941, 2130969942};

    /**
     * ATTRS_85 and ATTRS_86 differ only at position 0, so their INDEX_1 and INDEX_2 constants read
     * 16844159 and 2130969318 from either table, while INDEX_0 reads 16843958 here and 16842804 in
     * ATTRS_86.
     */
    public static final int[] ATTRS_85 = {16843958, 16844159, 2130969318};
    public static final int ATTRS_85_INDEX_0 = 0;
    public static final int ATTRS_85_INDEX_1 = 1;
    public static final int ATTRS_85_INDEX_2 = 2;

    public static final int[] ATTRS_86 = {16842804, 16844159, 2130969318};
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_86_INDEX_2 = 2;

    public static final int[] ATTRS_87 = {2130968828, 2130969227};

    public static final int[] ATTRS_88 = {2130969341, 2130969343, 2130969495, 2130969773, 2130969907};

    public static final int[] ATTRS_89 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] ATTRS_90 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968632, 2130968903,
            2130969171, 2130969172, 2130969504, 2130969650, 2130969930};

    public static final int[] ATTRS_91 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969556, 2130969766};

    public static final int[] ATTRS_92 = {2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444};

    public static final int[] ATTRS_93 = {2130968636, 2130968637, 2130968984, 2130969484, 2130969486, 2130969530, 2130969563, 2130969564,
            2130969565, 2130969949};

    public static final int[] ATTRS_94 = {2130969506, 2130969509};

    public static final int[] ATTRS_95 = {2130968641, 2130968939, 2130969241, 2130969445, 2130969485, 2130969654};

    public static final int[] ATTRS_96 = {2130968960, 2130969242};

    public static final int[] ATTRS_97 = {2130969816, 2130969817, 2130969818};

    public static final int[] ATTRS_98 = {16843093, 16843097, 16843173, 2130969364, 2130969617};

    public static final int[] ATTRS_99 = {2130968671, 2130969008, 2130969197, 2130969198, 2130969203, 2130969204, 2130969208, 2130969209,
            2130969210, 2130969222, 2130969223, 2130969224, 2130969232, 2130969429};

    public static final int[] ATTRS_100 = {2130969146, 2130969206, 2130969431, 2130969515, 2130969521};

    public static final int[] ATTRS_101 = {16842931, 16842964, 16842973, 16843039, 2130968714, 2130968976, 2130968977, 2130968999,
            2130969008, 2130969146, 2130969198, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969221, 2130969224, 2130969225, 2130969429, 2130969617, 2130969625, 2130969767, 2130969768,
            2130969769, 2130969770, 2130969931};

    public static final int[] ATTRS_102 = {2130968825, 2130969814};

    public static final int[] ATTRS_103 = {2130968647, 2130968981, 2130968982, 2130968983, 2130969317, 2130969419, 2130969426, 2130969490,
            2130969499, 2130969511, 2130969595, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686,
            2130969932, 2130969933, 2130969934};

    public static final int[] ATTRS_104 = {16843126, 16843465, 2130969512};

    public static final int[] ATTRS_105 = {2130969752};

    public static final int[] ATTRS_106 = {16842972, 16843551, 2130969283, 2130969485, 2130969982};

    /**
     * A single id, the same one that ATTRS_33_INDEX_1 reads from ATTRS_33.
     */
    public static final int[] ATTRS_107 = {2130969405};
    public static final int ATTRS_107_INDEX_0 = 0;

    public static final int[] ATTRS_108 = {2130969436, 2130969974};

    public static final int[] ATTRS_109 = {2130969514, 2130969520};

    public static final int[] ATTRS_110 = {16842948, 16842987, 16842993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969243, 2130969593, 2130969673, 2130969744};

    public static final int[] ATTRS_111 = {2130969192};

    public static final int[] ATTRS_112 = {2130968696};
    public static final int ATTRS_112_INDEX_0 = 0;

    public static final int[] ATTRS_113 = {16842970, 16843039, 16843296, 16843364, 2130968830, 2130968894, 2130968962, 2130969141,
            2130969173, 2130969240, 2130969566, 2130969567, 2130969605, 2130969606, 2130969771, 2130969780,
            2130969983};

    /**
     * Ten ids, all named, from 2130968921 to 2130968931 but without 2130968926, so ids track
     * positions only through position 4: ATTRS_114_INDEX_4 reads 2130968925 and ATTRS_114_INDEX_5
     * reads 2130968927.
     */
    public static final int[] ATTRS_114 = {2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929,
            2130968930, 2130968931};
    public static final int ATTRS_114_INDEX_0 = 0;
    public static final int ATTRS_114_INDEX_1 = 1;
    public static final int ATTRS_114_INDEX_2 = 2;
    public static final int ATTRS_114_INDEX_3 = 3;
    public static final int ATTRS_114_INDEX_4 = 4;
    public static final int ATTRS_114_INDEX_5 = 5;
    public static final int ATTRS_114_INDEX_6 = 6;
    public static final int ATTRS_114_INDEX_7 = 7;
    public static final int ATTRS_114_INDEX_8 = 8;
    public static final int ATTRS_114_INDEX_9 = 9;

    /**
     * Positions 0 to 6 run consecutively from 2130968910 to 2130968916; ATTRS_27 holds five of
     * these seven, lacking 2130968912 and 2130968915, so the shared ids sit at different offsets
     * there.
     */
    public static final int[] ATTRS_115 = {2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969617,
            2130969625, 2130969764, 2130969765};

    public static final int[] ATTRS_116 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969144, 2130969145, 2130969230, 2130969231,
            2130969886, 2130969887, 2130969891, 2130969892, 2130969893, 2130969897, 2130969898, 2130969899,
            2130969903, 2130969936, 2130969937, 2130969938, 2130969943};

    public static final int[] ATTRS_117 = {2130969670, 2130969671, 2130969672};

    /**
     * Ten ids with a constant for each position; ATTRS_118_INDEX_6 reads 2130969008, and INDEX_8
     * and INDEX_9 read the pair 2130969617, 2130969625.
     */
    public static final int[] ATTRS_118 = {16843039, 2130968614, 2130968638, 2130968668, 2130968671, 2130968672, 2130969008, 2130969420,
            2130969617, 2130969625};
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_118_INDEX_7 = 7;
    public static final int ATTRS_118_INDEX_8 = 8;
    public static final int ATTRS_118_INDEX_9 = 9;

    public static final int[] ATTRS_119 = {16842930, 16843126, 16843131, 16843362, 2130969551};

    public static final int[] ATTRS_120 = {16842960, 2130968901};

    /**
     * Same six ids in the same order as ATTRS_8, held in a separate array object, so a write into
     * either leaves the other as it was.
     */
    public static final int[] ATTRS_121 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * A single id, 16843161, which is also ATTRS_9[1] and ATTRS_10[0].
     */
    public static final int[] ATTRS_122 = {16843161};

    public static final int[] ATTRS_123 = {2130968963};

    public static final int[] ATTRS_124 = {16843044, 16843045, 16843074, 2130969655, 2130969681, 2130969781, 2130969782, 2130969784,
            2130969894, 2130969895, 2130969896, 2130969935, 2130969945, 2130969946};

    public static final int[] ATTRS_125 = {2130969972};

    public static final int[] ATTRS_126 = {16842754, 16842994, 16843087};
    public static final int ATTRS_126_INDEX_0 = 0;
    public static final int ATTRS_126_INDEX_1 = 1;
    public static final int ATTRS_126_INDEX_2 = 2;

    /**
     * Twenty-six ids, all named, rising from 2130969785 but without 2130969798, 2130969808 and
     * 2130969810, so past position 12 an id can't be computed from the first entry plus the index:
     * ATTRS_127_INDEX_12 reads 2130969797, ATTRS_127_INDEX_13 reads 2130969799, and
     * ATTRS_127_INDEX_25 reads 2130969813 rather than 2130969810.
     */
    public static final int[] ATTRS_127 = {2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792,
            2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969799, 2130969800, 2130969801,
            2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969809, 2130969811,
            2130969812, 2130969813};
    public static final int ATTRS_127_INDEX_0 = 0;
    public static final int ATTRS_127_INDEX_1 = 1;
    public static final int ATTRS_127_INDEX_2 = 2;
    public static final int ATTRS_127_INDEX_3 = 3;
    public static final int ATTRS_127_INDEX_4 = 4;
    public static final int ATTRS_127_INDEX_5 = 5;
    public static final int ATTRS_127_INDEX_6 = 6;
    public static final int ATTRS_127_INDEX_7 = 7;
    public static final int ATTRS_127_INDEX_8 = 8;
    public static final int ATTRS_127_INDEX_9 = 9;
    public static final int ATTRS_127_INDEX_10 = 10;
    public static final int ATTRS_127_INDEX_11 = 11;
    public static final int ATTRS_127_INDEX_12 = 12;
    public static final int ATTRS_127_INDEX_13 = 13;
    public static final int ATTRS_127_INDEX_14 = 14;
    public static final int ATTRS_127_INDEX_15 = 15;
    public static final int ATTRS_127_INDEX_16 = 16;
    public static final int ATTRS_127_INDEX_17 = 17;
    public static final int ATTRS_127_INDEX_18 = 18;
    public static final int ATTRS_127_INDEX_19 = 19;
    public static final int ATTRS_127_INDEX_20 = 20;
    public static final int ATTRS_127_INDEX_21 = 21;
    public static final int ATTRS_127_INDEX_22 = 22;
    public static final int ATTRS_127_INDEX_23 = 23;
    public static final int ATTRS_127_INDEX_24 = 24;
    public static final int ATTRS_127_INDEX_25 = 25;

    /**
     * Sixteen ids with constants for 0 to 10, 12 and 14; positions 11 (16844165), 13 (2130969122)
     * and 15 (2130969874) have none. ATTRS_128_INDEX_12 reads 2130969113 and ATTRS_128_INDEX_14
     * reads 2130969819.
     */
    public static final int[] ATTRS_128 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969113, 2130969122, 2130969819, 2130969874};
    public static final int ATTRS_128_INDEX_0 = 0;
    public static final int ATTRS_128_INDEX_1 = 1;
    public static final int ATTRS_128_INDEX_2 = 2;
    public static final int ATTRS_128_INDEX_3 = 3;
    public static final int ATTRS_128_INDEX_4 = 4;
    public static final int ATTRS_128_INDEX_5 = 5;
    public static final int ATTRS_128_INDEX_6 = 6;
    public static final int ATTRS_128_INDEX_7 = 7;
    public static final int ATTRS_128_INDEX_8 = 8;
    public static final int ATTRS_128_INDEX_9 = 9;
    public static final int ATTRS_128_INDEX_10 = 10;
    /**
     * The steps from 10 to 12 and from 12 to 14 are in the names only; each value still equals its
     * position, so adding constants for 11, 13 or 15 would move none of these.
     */
    public static final int ATTRS_128_INDEX_12 = 12;
    public static final int ATTRS_128_INDEX_14 = 14;

    public static final int[] ATTRS_129 = {2130969869};
    public static final int ATTRS_129_INDEX_0 = 0;

    /**
     * Sixty-seven ids, named except positions 57 and 58, which hold 2130969617 and 2130969625. The
     * first line holds nine entries, so later positions don't follow a count of eight per line:
     * position 59 is 2130969747, read through ATTRS_130_INDEX_59.
     */
    public static final int[] ATTRS_130 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130969015,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969027, 2130969028, 2130969029,
            2130969030, 2130969031, 2130969033, 2130969034, 2130969038, 2130969148, 2130969149, 2130969150,
            2130969151, 2130969156, 2130969157, 2130969158, 2130969159, 2130969525, 2130969526, 2130969527,
            2130969528, 2130969529, 2130969539, 2130969540, 2130969541, 2130969553, 2130969554, 2130969555,
            2130969617, 2130969625, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969777,
            2130969778, 2130969779};
    public static final int ATTRS_130_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_3 = 3;
    public static final int ATTRS_130_INDEX_4 = 4;
    public static final int ATTRS_130_INDEX_5 = 5;
    public static final int ATTRS_130_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_7 = 7;
    public static final int ATTRS_130_INDEX_8 = 8;
    public static final int ATTRS_130_INDEX_9 = 9;
    public static final int ATTRS_130_INDEX_10 = 10;
    public static final int ATTRS_130_INDEX_11 = 11;
    public static final int ATTRS_130_INDEX_12 = 12;
    public static final int ATTRS_130_INDEX_13 = 13;
    public static final int ATTRS_130_INDEX_14 = 14;
    public static final int ATTRS_130_INDEX_15 = 15;
    public static final int ATTRS_130_INDEX_16 = 16;
    public static final int ATTRS_130_INDEX_17 = 17;
    public static final int ATTRS_130_INDEX_18 = 18;
    public static final int ATTRS_130_INDEX_19 = 19;
    public static final int ATTRS_130_INDEX_20 = 20;
    public static final int ATTRS_130_INDEX_21 = 21;
    public static final int ATTRS_130_INDEX_22 = 22;
    public static final int ATTRS_130_INDEX_23 = 23;
    public static final int ATTRS_130_INDEX_24 = 24;
    public static final int ATTRS_130_INDEX_25 = 25;
    public static final int ATTRS_130_INDEX_26 = 26;
    public static final int ATTRS_130_INDEX_27 = 27;
    public static final int ATTRS_130_INDEX_28 = 28;
    public static final int ATTRS_130_INDEX_29 = 29;
    public static final int ATTRS_130_INDEX_30 = 30;
    public static final int ATTRS_130_INDEX_31 = 31;
    public static final int ATTRS_130_INDEX_32 = 32;
    public static final int ATTRS_130_INDEX_33 = 33;
    public static final int ATTRS_130_INDEX_34 = 34;
    public static final int ATTRS_130_INDEX_35 = 35;
    public static final int ATTRS_130_INDEX_36 = 36;
    public static final int ATTRS_130_INDEX_37 = 37;
    public static final int ATTRS_130_INDEX_38 = 38;
    public static final int ATTRS_130_INDEX_39 = 39;
    public static final int ATTRS_130_INDEX_40 = 40;
    public static final int ATTRS_130_INDEX_41 = 41;
    public static final int ATTRS_130_INDEX_42 = 42;
    public static final int ATTRS_130_INDEX_43 = 43;
    public static final int ATTRS_130_INDEX_44 = 44;
    public static final int ATTRS_130_INDEX_45 = 45;
    public static final int ATTRS_130_INDEX_46 = 46;
    public static final int ATTRS_130_INDEX_47 = 47;
    public static final int ATTRS_130_INDEX_48 = 48;
    public static final int ATTRS_130_INDEX_49 = 49;
    public static final int ATTRS_130_INDEX_50 = 50;
    public static final int ATTRS_130_INDEX_51 = 51;
    public static final int ATTRS_130_INDEX_52 = 52;
    public static final int ATTRS_130_INDEX_53 = 53;
    public static final int ATTRS_130_INDEX_54 = 54;
    public static final int ATTRS_130_INDEX_55 = 55;
    public static final int ATTRS_130_INDEX_56 = 56;
    /**
     * Names resume at 59 after the two unnamed positions; ATTRS_130_INDEX_56 reads 2130969555 and
     * ATTRS_130_INDEX_59 reads 2130969747.
     */
    public static final int ATTRS_130_INDEX_59 = 59;
    public static final int ATTRS_130_INDEX_60 = 60;
    public static final int ATTRS_130_INDEX_61 = 61;
    public static final int ATTRS_130_INDEX_62 = 62;
    public static final int ATTRS_130_INDEX_63 = 63;
    public static final int ATTRS_130_INDEX_64 = 64;
    public static final int ATTRS_130_INDEX_65 = 65;
    public static final int ATTRS_130_INDEX_66 = 66;

    /**
     * Three ids, all named; ATTRS_131_INDEX_1 and ATTRS_131_INDEX_2 read 2130969021 and
     * 2130969022, while ATTRS_131_INDEX_0 reads 16842804, the id that also opens ATTRS_18,
     * ATTRS_29 and ATTRS_86.
     */
    public static final int[] ATTRS_131 = {16842804, 2130969021, 2130969022};
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_131_INDEX_1 = 1;
    public static final int ATTRS_131_INDEX_2 = 2;

    public static final int[] ATTRS_132 = {16842927, 16843072, 2130968738, 2130968838, 2130968839, 2130968904, 2130968905, 2130968906,
            2130968907, 2130968908, 2130968909, 2130969340, 2130969342, 2130969421, 2130969429, 2130969493,
            2130969494, 2130969551, 2130969772, 2130969774, 2130969775, 2130969906, 2130969910, 2130969911,
            2130969912, 2130969913, 2130969914, 2130969915, 2130969917, 2130969918};

    public static final int[] ATTRS_133 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671};

    public static final int[] ATTRS_134 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969947};

    public static final int[] ATTRS_135 = {16842960, 2130968661, 2130968897, 2130968898, 2130969003, 2130969242, 2130969482, 2130969530,
            2130969745, 2130969948, 2130969950};

    public static final int[] ATTRS_136 = {2130968901, 2130969587, 2130969588, 2130969589, 2130969590};

    public static final int[] ATTRS_137 = {16842752, 16842970, 2130969516, 2130969519, 2130969884};

    /**
     * Holds the ids found at positions 0, 6 and 7 of ATTRS_74; the adjacent pair 2130968671,
     * 2130968672 also sits at positions 1 and 2 of ATTRS_49 and 4 and 5 of ATTRS_118, named in
     * each.
     */
    public static final int[] ATTRS_138 = {16842964, 2130968671, 2130968672};

    /**
     * A single id, 16842948, which opens ATTRS_38, ATTRS_39, ATTRS_41, ATTRS_66 and ATTRS_110 and
     * is position 1 of ATTRS_67.
     */
    public static final int[] ATTRS_139 = {16842948};

    /**
     * Three ids; 16842960 also opens ATTRS_9, ATTRS_120 and ATTRS_135, and 16842994 at position 1
     * here is position 0 of ATTRS_7.
     */
    public static final int[] ATTRS_140 = {16842960, 16842994, 16842995};
}
