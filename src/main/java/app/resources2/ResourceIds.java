/*
 * Holds two kinds of shared lookup data and no behaviour: int constants with small values from 0
 * to 70, and int arrays whose values fall in two bands, a lower one near 16.8 million and an upper
 * one near 2.13 billion. The int fields are compile-time constants, so javac copies their values
 * into every class that reads them, and a changed value only reaches callers that are recompiled.
 * Reading one of those constants does not initialize the class, but the first read of an array
 * field does, and that is when all the arrays are built. The arrays are then shared by every
 * reader: final fixes only each reference, so a write to an element is seen everywhere. Values
 * repeat both among the constants and across the arrays, so neither a number nor an array's
 * contents identifies a single field.
 */
package app.resources2;

/**
 * 资源ID访问类
 */
public final class ResourceIds {
    /**
     * The names ending in 0 from resIdA0 to resIdZ0 rise by one per letter, from 3 at A to 28 at
     * Z. For example, resIdK0 is 13, ten letters and ten units above resIdA0.
     */
    public static final int resIdA0 = 3;
    /**
     * The names ending in 1 run from 4 at resIdA1 up to 23 at resIdT1, one per letter, then start
     * again at 0 with resIdV1 and 1 with resIdW1.
     */
    public static final int resIdA1 = 4;
    /**
     * resIdA2 and resIdA3 both hold 15, as resIdB2 and resIdB3 both hold 16. Since they are
     * constants of equal value, javac rejects them as case labels of the same switch because the
     * labels would duplicate.
     */
    public static final int resIdA2 = 15;
    public static final int resIdA3 = 15;
    /**
     * Many fields share 0, among them resIdA4, resIdD2, resIdE4, resIdE5, resIdE7 and resIdG, so a
     * 0 read at run time cannot be traced back to one name.
     */
    public static final int resIdA4 = 0;
    public static final int resIdA5 = 7;
    public static final int resIdA6 = 8;
    /**
     * The names ending in 7 step by two for A, B and C (10, 12, 14). resIdE7 and resIdG7 are both
     * 0, and from resIdG7 the values rise one per letter to 19 at resIdZ7, so resIdA7 and resIdQ7
     * are equal at 10.
     */
    public static final int resIdA7 = 10;
    /**
     * resIdA8 continues the run that the underscore names ending in 8 start: resIdZ_z8 is 45 and
     * resIdA8 is 46. The run climbs one per letter to 58 at resIdM8, then resumes at 61 with
     * resIdN8, so no field here holds 59 or 60.
     */
    public static final int resIdA8 = 46;
    public static final int resIdB0 = 4;
    public static final int resIdB1 = 5;
    public static final int resIdB2 = 16;
    public static final int resIdB3 = 16;
    public static final int resIdB4 = 1;
    public static final int resIdB5 = 8;
    public static final int resIdB6 = 9;
    public static final int resIdB7 = 12;
    public static final int resIdB8 = 47;
    public static final int resIdC0 = 5;
    public static final int resIdC1 = 6;
    /**
     * After resIdA3 and resIdB3 at 15 and 16, the names ending in 3 jump to 19 with resIdC3 and go
     * on 20 and 21 for D and E.
     */
    public static final int resIdC3 = 19;
    public static final int resIdC4 = 2;
    public static final int resIdC5 = 9;
    public static final int resIdC7 = 14;
    public static final int resIdC8 = 48;
    public static final int resIdD0 = 6;
    public static final int resIdD1 = 7;
    public static final int resIdD2 = 0;
    public static final int resIdD3 = 20;
    public static final int resIdD8 = 49;
    public static final int resIdE0 = 7;
    public static final int resIdE1 = 8;
    public static final int resIdE3 = 21;
    public static final int resIdE4 = 0;
    public static final int resIdE5 = 0;
    public static final int resIdE7 = 0;
    public static final int resIdE8 = 50;
    public static final int resIdF0 = 8;
    public static final int resIdF1 = 9;
    public static final int resIdF4 = 1;
    public static final int resIdF5 = 1;
    public static final int resIdF8 = 51;
    /**
     * The single-letter names run from 0 at resIdG to 11 at resIdR. resIdW to resIdZ restart at 0
     * to 3, so resIdG equals resIdW and resIdH equals resIdX.
     */
    public static final int resIdG = 0;
    public static final int resIdG0 = 9;
    public static final int resIdG1 = 10;
    public static final int resIdG3 = 0;
    public static final int resIdG4 = 2;
    public static final int resIdG5 = 2;
    public static final int resIdG7 = 0;
    public static final int resIdG8 = 52;
    public static final int resIdH = 1;
    public static final int resIdH0 = 10;
    public static final int resIdH1 = 11;
    public static final int resIdH3 = 1;
    public static final int resIdH5 = 3;
    public static final int resIdH7 = 1;
    public static final int resIdH8 = 53;
    public static final int resIdI = 2;
    public static final int resIdI0 = 11;
    public static final int resIdI1 = 12;
    public static final int resIdI2 = 0;
    public static final int resIdI3 = 2;
    public static final int resIdI5 = 4;
    public static final int resIdI7 = 2;
    public static final int resIdI8 = 54;
    public static final int resIdJ = 3;
    public static final int resIdJ0 = 12;
    public static final int resIdJ1 = 13;
    public static final int resIdJ2 = 1;
    public static final int resIdJ3 = 3;
    public static final int resIdJ4 = 0;
    public static final int resIdJ5 = 5;
    public static final int resIdJ7 = 3;
    public static final int resIdJ8 = 55;
    public static final int resIdK = 4;
    public static final int resIdK0 = 13;
    public static final int resIdK1 = 14;
    public static final int resIdK2 = 2;
    public static final int resIdK4 = 1;
    public static final int resIdK5 = 6;
    /**
     * The names ending in 6 count 0 to 2 from resIdK6 to resIdM6, then restart at 0 with resIdO6
     * and rise one per letter to 11 at resIdZ6.
     */
    public static final int resIdK6 = 0;
    public static final int resIdK7 = 4;
    public static final int resIdK8 = 56;
    public static final int resIdL = 5;
    public static final int resIdL0 = 14;
    public static final int resIdL1 = 15;
    public static final int resIdL3 = 1;
    public static final int resIdL4 = 2;
    /**
     * resIdL5 is 9, equal to resIdC5, although resIdK5 just before it is 6. resIdM5 follows at 10,
     * and the names ending in 5 drop back to 2 at resIdO5.
     */
    public static final int resIdL5 = 9;
    public static final int resIdL6 = 1;
    public static final int resIdL7 = 5;
    public static final int resIdL8 = 57;
    public static final int resIdM = 6;
    public static final int resIdM0 = 15;
    public static final int resIdM1 = 16;
    public static final int resIdM3 = 2;
    public static final int resIdM4 = 3;
    public static final int resIdM5 = 10;
    public static final int resIdM6 = 2;
    public static final int resIdM7 = 6;
    public static final int resIdM8 = 58;
    public static final int resIdN = 7;
    public static final int resIdN0 = 16;
    public static final int resIdN1 = 17;
    public static final int resIdN3 = 3;
    public static final int resIdN4 = 4;
    public static final int resIdN7 = 7;
    public static final int resIdN8 = 61;
    public static final int resIdO = 8;
    public static final int resIdO0 = 17;
    public static final int resIdO1 = 18;
    public static final int resIdO3 = 4;
    public static final int resIdO5 = 2;
    public static final int resIdO6 = 0;
    public static final int resIdO7 = 8;
    public static final int resIdO8 = 62;
    public static final int resIdP = 9;
    public static final int resIdP0 = 18;
    public static final int resIdP1 = 19;
    public static final int resIdP3 = 6;
    public static final int resIdP5 = 3;
    public static final int resIdP6 = 1;
    public static final int resIdP7 = 9;
    public static final int resIdP8 = 63;
    public static final int resIdQ = 10;
    public static final int resIdQ0 = 19;
    public static final int resIdQ1 = 20;
    public static final int resIdQ3 = 7;
    public static final int resIdQ5 = 4;
    public static final int resIdQ6 = 2;
    public static final int resIdQ7 = 10;
    public static final int resIdQ8 = 64;
    public static final int resIdR = 11;
    public static final int resIdR0 = 20;
    public static final int resIdR1 = 21;
    public static final int resIdR3 = 8;
    public static final int resIdR5 = 5;
    public static final int resIdR6 = 3;
    public static final int resIdR7 = 11;
    public static final int resIdR8 = 65;
    public static final int resIdS0 = 21;
    public static final int resIdS1 = 22;
    public static final int resIdS3 = 9;
    public static final int resIdS5 = 6;
    public static final int resIdS6 = 4;
    public static final int resIdS7 = 12;
    public static final int resIdS8 = 66;
    public static final int resIdT0 = 22;
    public static final int resIdT1 = 23;
    public static final int resIdT6 = 5;
    public static final int resIdT7 = 13;
    public static final int resIdT8 = 67;
    public static final int resIdU0 = 23;
    /**
     * resIdU3 through resIdZ3 hold 0 to 5 in letter order, repeating the 0 to 3 already held by
     * resIdG3 through resIdJ3.
     */
    public static final int resIdU3 = 0;
    public static final int resIdU5 = 0;
    public static final int resIdU6 = 6;
    public static final int resIdU7 = 14;
    public static final int resIdU8 = 68;
    public static final int resIdV0 = 24;
    public static final int resIdV1 = 0;
    public static final int resIdV3 = 1;
    public static final int resIdV5 = 2;
    public static final int resIdV6 = 7;
    public static final int resIdV7 = 15;
    public static final int resIdV8 = 69;
    public static final int resIdW = 0;
    public static final int resIdW0 = 25;
    public static final int resIdW1 = 1;
    public static final int resIdW3 = 2;
    public static final int resIdW5 = 3;
    public static final int resIdW6 = 8;
    public static final int resIdW7 = 16;
    public static final int resIdW8 = 70;
    public static final int resIdX = 1;
    public static final int resIdX0 = 26;
    public static final int resIdX3 = 3;
    public static final int resIdX5 = 4;
    public static final int resIdX6 = 9;
    public static final int resIdX7 = 17;
    public static final int resIdY = 2;
    public static final int resIdY0 = 27;
    public static final int resIdY3 = 4;
    public static final int resIdY5 = 5;
    public static final int resIdY6 = 10;
    public static final int resIdY7 = 18;
    /**
     * resIdY8 and resIdZ8 are 0 and 1, not the next steps after the 70 of resIdW8.
     */
    public static final int resIdY8 = 0;
    public static final int resIdZ = 3;
    public static final int resIdZ0 = 28;
    public static final int resIdZ3 = 5;
    public static final int resIdZ5 = 6;
    public static final int resIdZ6 = 11;
    public static final int resIdZ7 = 19;
    public static final int resIdZ8 = 1;
    /**
     * The underscore names ending in 0 trail the plain ones by one letter: resIdA_a0 is 4, the
     * same as resIdB0. They climb to 21 at resIdR_r0 and then jump to 23 at resIdS_s0.
     */
    public static final int resIdA_a0 = 4;
    /**
     * resIdA_a1 at 29 carries on from the 28 of resIdZ0. The underscore names ending in 1 rise one
     * per letter to 37 at resIdI_i1, skip 38, and reach 41 at resIdL_l1.
     */
    public static final int resIdA_a1 = 29;
    public static final int resIdA_a4 = 6;
    public static final int resIdA_a6 = 7;
    public static final int resIdA_a7 = 12;
    /**
     * resIdA_a8 opens the run of underscore names ending in 8, one per letter from 20 up to 45 at
     * resIdZ_z8.
     */
    public static final int resIdA_a8 = 20;
    /**
     * Among the names ending in 9, resIdA_a9 is 2, while resIdD_d9 through resIdK_k9 count 0 to 7.
     */
    public static final int resIdA_a9 = 2;
    public static final int resIdB_b0 = 5;
    public static final int resIdB_b1 = 30;
    public static final int resIdB_b4 = 7;
    public static final int resIdB_b6 = 8;
    public static final int resIdB_b7 = 13;
    public static final int resIdB_b8 = 21;
    public static final int resIdC_c0 = 6;
    public static final int resIdC_c1 = 31;
    public static final int resIdC_c4 = 8;
    public static final int resIdC_c6 = 9;
    public static final int resIdC_c7 = 14;
    public static final int resIdC_c8 = 22;
    public static final int resIdD_d0 = 7;
    public static final int resIdD_d1 = 32;
    public static final int resIdD_d4 = 9;
    public static final int resIdD_d6 = 10;
    public static final int resIdD_d7 = 15;
    public static final int resIdD_d8 = 23;
    public static final int resIdD_d9 = 0;
    public static final int resIdE_e0 = 8;
    public static final int resIdE_e1 = 33;
    public static final int resIdE_e3 = 0;
    public static final int resIdE_e6 = 11;
    public static final int resIdE_e7 = 16;
    public static final int resIdE_e8 = 24;
    public static final int resIdE_e9 = 1;
    public static final int resIdF_f0 = 9;
    public static final int resIdF_f1 = 34;
    public static final int resIdF_f3 = 1;
    public static final int resIdF_f6 = 12;
    public static final int resIdF_f7 = 17;
    public static final int resIdF_f8 = 25;
    public static final int resIdF_f9 = 2;
    public static final int resIdG_g0 = 10;
    public static final int resIdG_g1 = 35;
    public static final int resIdG_g3 = 2;
    public static final int resIdG_g4 = 0;
    public static final int resIdG_g6 = 13;
    public static final int resIdG_g7 = 18;
    public static final int resIdG_g8 = 26;
    public static final int resIdG_g9 = 3;
    public static final int resIdH_h0 = 11;
    public static final int resIdH_h1 = 36;
    public static final int resIdH_h3 = 3;
    public static final int resIdH_h4 = 1;
    public static final int resIdH_h5 = 0;
    public static final int resIdH_h6 = 14;
    public static final int resIdH_h7 = 19;
    public static final int resIdH_h8 = 27;
    public static final int resIdH_h9 = 4;
    public static final int resIdI_i0 = 12;
    public static final int resIdI_i1 = 37;
    public static final int resIdI_i3 = 4;
    public static final int resIdI_i4 = 2;
    public static final int resIdI_i6 = 15;
    public static final int resIdI_i7 = 20;
    public static final int resIdI_i8 = 28;
    public static final int resIdI_i9 = 5;
    public static final int resIdJ_j0 = 13;
    public static final int resIdJ_j1 = 39;
    public static final int resIdJ_j3 = 5;
    public static final int resIdJ_j4 = 3;
    public static final int resIdJ_j5 = 0;
    public static final int resIdJ_j6 = 16;
    public static final int resIdJ_j7 = 21;
    public static final int resIdJ_j8 = 29;
    public static final int resIdJ_j9 = 6;
    public static final int resIdK_k0 = 14;
    public static final int resIdK_k1 = 40;
    public static final int resIdK_k2 = 0;
    public static final int resIdK_k4 = 4;
    public static final int resIdK_k5 = 1;
    public static final int resIdK_k6 = 17;
    public static final int resIdK_k7 = 22;
    public static final int resIdK_k8 = 30;
    public static final int resIdK_k9 = 7;
    /**
     * resIdL_l through resIdT_t count 0 to 8, one per letter, and resIdW_w through resIdY_y repeat
     * 0 to 2.
     */
    public static final int resIdL_l = 0;
    public static final int resIdL_l0 = 15;
    public static final int resIdL_l1 = 41;
    public static final int resIdL_l2 = 1;
    public static final int resIdL_l3 = 0;
    public static final int resIdL_l4 = 6;
    public static final int resIdL_l6 = 18;
    public static final int resIdL_l7 = 23;
    public static final int resIdL_l8 = 31;
    public static final int resIdM_m = 1;
    public static final int resIdM_m0 = 16;
    public static final int resIdM_m3 = 1;
    public static final int resIdM_m4 = 7;
    public static final int resIdM_m6 = 19;
    public static final int resIdM_m7 = 24;
    public static final int resIdM_m8 = 32;
    public static final int resIdN_n = 2;
    public static final int resIdN_n0 = 17;
    public static final int resIdN_n2 = 0;
    public static final int resIdN_n3 = 2;
    public static final int resIdN_n4 = 8;
    public static final int resIdN_n6 = 20;
    public static final int resIdN_n7 = 25;
    public static final int resIdN_n8 = 33;
    public static final int resIdO_o = 3;
    public static final int resIdO_o0 = 18;
    public static final int resIdO_o2 = 1;
    public static final int resIdO_o3 = 3;
    public static final int resIdO_o4 = 9;
    public static final int resIdO_o6 = 21;
    public static final int resIdO_o7 = 26;
    public static final int resIdO_o8 = 34;
    public static final int resIdP_p = 4;
    public static final int resIdP_p0 = 19;
    public static final int resIdP_p1 = 0;
    public static final int resIdP_p2 = 2;
    public static final int resIdP_p3 = 4;
    public static final int resIdP_p4 = 10;
    public static final int resIdP_p5 = 0;
    public static final int resIdP_p6 = 22;
    public static final int resIdP_p8 = 35;
    public static final int resIdQ_q = 5;
    public static final int resIdQ_q0 = 20;
    public static final int resIdQ_q1 = 1;
    public static final int resIdQ_q2 = 3;
    public static final int resIdQ_q3 = 5;
    /**
     * The underscore names ending in 7 run 12 to 26 from resIdA_a7 to resIdO_o7, then restart at 0
     * with resIdQ_q7 and reach 9 at resIdZ_z7.
     */
    public static final int resIdQ_q7 = 0;
    public static final int resIdQ_q8 = 36;
    public static final int resIdR_r = 6;
    public static final int resIdR_r0 = 21;
    public static final int resIdR_r2 = 4;
    public static final int resIdR_r3 = 6;
    public static final int resIdR_r7 = 1;
    public static final int resIdR_r8 = 37;
    public static final int resIdS_s = 7;
    public static final int resIdS_s0 = 23;
    public static final int resIdS_s1 = 0;
    public static final int resIdS_s2 = 5;
    public static final int resIdS_s3 = 7;
    public static final int resIdS_s6 = 0;
    public static final int resIdS_s7 = 2;
    public static final int resIdS_s8 = 38;
    public static final int resIdT_t = 8;
    public static final int resIdT_t1 = 1;
    public static final int resIdT_t2 = 6;
    public static final int resIdT_t3 = 8;
    public static final int resIdT_t4 = 0;
    public static final int resIdT_t5 = 0;
    public static final int resIdT_t6 = 1;
    public static final int resIdT_t7 = 3;
    public static final int resIdT_t8 = 39;
    public static final int resIdU_u1 = 2;
    public static final int resIdU_u2 = 7;
    public static final int resIdU_u3 = 9;
    public static final int resIdU_u4 = 1;
    public static final int resIdU_u5 = 1;
    public static final int resIdU_u6 = 2;
    public static final int resIdU_u7 = 4;
    public static final int resIdU_u8 = 40;
    public static final int resIdV_v2 = 8;
    public static final int resIdV_v3 = 10;
    public static final int resIdV_v5 = 2;
    public static final int resIdV_v6 = 3;
    public static final int resIdV_v7 = 5;
    public static final int resIdV_v8 = 41;
    public static final int resIdW_w = 0;
    public static final int resIdW_w1 = 0;
    public static final int resIdW_w2 = 9;
    public static final int resIdW_w3 = 11;
    public static final int resIdW_w4 = 0;
    public static final int resIdW_w5 = 3;
    public static final int resIdW_w6 = 4;
    public static final int resIdW_w7 = 6;
    public static final int resIdW_w8 = 42;
    public static final int resIdX_x = 1;
    public static final int resIdX_x1 = 1;
    public static final int resIdX_x2 = 10;
    public static final int resIdX_x3 = 12;
    public static final int resIdX_x4 = 1;
    public static final int resIdX_x5 = 4;
    public static final int resIdX_x6 = 5;
    public static final int resIdX_x7 = 7;
    public static final int resIdX_x8 = 43;
    public static final int resIdY_y = 2;
    public static final int resIdY_y0 = 0;
    public static final int resIdY_y1 = 2;
    public static final int resIdY_y2 = 11;
    public static final int resIdY_y3 = 13;
    public static final int resIdY_y5 = 5;
    public static final int resIdY_y6 = 6;
    public static final int resIdY_y7 = 8;
    public static final int resIdY_y8 = 44;
    /**
     * resIdY_y0 and resIdZ_z0 are 0 and 1, so resIdZ_z0 holds the same value as resIdH and several
     * other fields.
     */
    public static final int resIdZ_z0 = 1;
    public static final int resIdZ_z1 = 3;
    public static final int resIdZ_z2 = 12;
    public static final int resIdZ_z3 = 14;
    public static final int resIdZ_z5 = 6;
    public static final int resIdZ_z6 = 7;
    public static final int resIdZ_z7 = 9;
    public static final int resIdZ_z8 = 45;

    /**
     * Holds twenty-nine values in ascending order, so valid indices run 0 to 28 and
     * Arrays.binarySearch can locate a value. Index 29 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsPrimary = {
            2130968660,
            2130968667,
            2130968668,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969010,
            2130969043,
            2130969044,
            2130969084,
            2130969224,
            2130969232,
            2130969238,
            2130969239,
            2130969243,
            2130969276,
            2130969304,
            2130969447,
            2130969631,
            2130969686,
            2130969706,
            2130969707,
            2130969880,
            2130969884,
            2130970036,
            2130970051,
    };

    /**
     * Holds one value, 16842931, which also opens attrIdsE2, attrIdsY2 and attrIdsA5. Only index 0
     * is valid.
     */
    public static final int[] attrIdsPadding = {
            16842931,
    };

    /**
     * Holds one value, 16843071, so its length is 1, not 0. The same value also appears in
     * attrIdsV0, attrIdsZ1, attrIdsA2, attrIdsC2, attrIdsC9 and attrIdsF7.
     */
    public static final int[] attrIdsEmpty = {
            16843071,
    };

    /**
     * Has zero length, so any index, even 0, throws ArrayIndexOutOfBoundsException and a loop over
     * it runs no times. It is a different object from attrIdsDivider: comparing the two with ==
     * gives false, while Arrays.equals gives true.
     */
    public static final int[] attrIdsNone = {};

    /**
     * Holds six values. Five of them, 2130968660, 2130968667, 2130969224, 2130969884 and
     * 2130970051, also appear in attrIdsPrimary but at other positions. An index cannot carry over
     * between the two: index 2 here is 2130968860, which attrIdsPrimary does not hold.
     */
    public static final int[] attrIdsButton = {
            2130968660,
            2130968667,
            2130968860,
            2130969224,
            2130969884,
            2130970051,
    };

    public static final int[] attrIdsFrame = {
            2130969117,
            2130969286,
    };

    /**
     * Holds eight ascending values. Only the first, 16842994, is in the lower band; the other
     * seven are in the upper band.
     */
    public static final int[] attrIdsLayout = {
            16842994,
            2130968741,
            2130968744,
            2130969434,
            2130969435,
            2130969627,
            2130969816,
            2130969824,
    };

    /**
     * Holds exactly the same six values in the same order as attrIdsE6. The two are separate array
     * objects, so writing an element of one leaves the other unchanged.
     */
    public static final int[] attrIdsText = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    /**
     * Its second value, 16843161, is also the first value of attrIdsSpacing and the only value of
     * attrIdsF6.
     */
    public static final int[] attrIdsImage = {
            16842960,
            16843161,
    };

    /**
     * Holds four ascending values. The last three, 16843849 to 16843851, run in sequence.
     */
    public static final int[] attrIdsSpacing = {
            16843161,
            16843849,
            16843850,
            16843851,
    };

    /**
     * Holds nine values across both bands. 2130969084 at index 3 also appears in attrIdsPrimary,
     * attrIdsT, attrIdsH2, attrIdsI2, attrIdsM2, attrIdsK3, attrIdsY4b, attrIdsA5, attrIdsQ5 and
     * attrIdsR6.
     */
    public static final int[] attrIdsState = {
            16842964,
            16843919,
            16844096,
            2130969084,
            2130969118,
            2130969423,
            2130969424,
            2130969425,
            2130969870,
    };

    /**
     * Holds four values in two consecutive pairs: 2130969861 and 2130969862, then 2130969866 and
     * 2130969867.
     */
    public static final int[] attrIdsShadow = {
            2130969861,
            2130969862,
            2130969866,
            2130969867,
    };

    /**
     * Holds three consecutive values, so element i equals 2130969416 + i for i from 0 to 2.
     */
    public static final int[] attrIdsRipple = {
            2130969416,
            2130969417,
            2130969418,
    };

    /**
     * Has zero length, with the same effects as attrIdsNone: no index is valid and a loop over it
     * does nothing.
     */
    public static final int[] attrIdsDivider = {};

    /**
     * Holds four values. Index 0 is in the lower band, and the last two, 2130970033 and
     * 2130970034, are consecutive.
     */
    public static final int[] attrIdsSlider = {
            16843033,
            2130969850,
            2130970033,
            2130970034,
    };

    /**
     * Its first value, 16843074, is also index 2 of attrIdsH6. The other three run 2130970028 to
     * 2130970030 in sequence.
     */
    public static final int[] attrIdsToolbar = {
            16843074,
            2130970028,
            2130970029,
            2130970030,
    };

    /**
     * Holds seven ascending lower-band values. Indices 1 to 4 run 16843117 to 16843120 in
     * sequence.
     */
    public static final int[] attrIdsList = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };

    /**
     * Holds twenty-two ascending values. Four of them, 2130969199, 2130969208, 2130969939 and
     * 2130969998, are also the last four values of attrIdsP7. Indices 2 to 5 run 2130968655 to
     * 2130968658 in sequence.
     */
    public static final int[] attrIdsMenu = {
            16842804,
            2130968654,
            2130968655,
            2130968656,
            2130968657,
            2130968658,
            2130969059,
            2130969060,
            2130969061,
            2130969062,
            2130969064,
            2130969065,
            2130969066,
            2130969067,
            2130969088,
            2130969159,
            2130969199,
            2130969208,
            2130969332,
            2130969427,
            2130969939,
            2130969998,
    };

    /**
     * The largest array in the class at 127 values, so valid indices run 0 to 126. Two lower-band
     * values come first, followed by 125 upper-band ones.
     */
    public static final int[] attrIdsCard = {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968615,
            2130968622,
            2130968623,
            2130968624,
            2130968625,
            2130968652,
            2130968713,
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968746,
            2130968747,
            2130968792,
            2130968803,
            2130968873,
            2130968874,
            2130968875,
            2130968877,
            2130968878,
            2130968879,
            2130968889,
            2130968921,
            2130968923,
            2130968940,
            2130968971,
            2130969032,
            2130969037,
            2130969038,
            2130969049,
            2130969054,
            2130969071,
            2130969072,
            2130969076,
            2130969077,
            2130969079,
            2130969238,
            2130969257,
            2130969430,
            2130969431,
            2130969432,
            2130969433,
            2130969436,
            2130969437,
            2130969438,
            2130969439,
            2130969440,
            2130969441,
            2130969442,
            2130969443,
            2130969444,
            2130969661,
            2130969662,
            2130969663,
            2130969685,
            2130969687,
            2130969716,
            2130969718,
            2130969719,
            2130969720,
            2130969748,
            2130969753,
            2130969762,
            2130969763,
            2130969837,
            2130969838,
            2130969898,
            2130969962,
            2130969964,
            2130969965,
            2130969966,
            2130969968,
            2130969969,
            2130969970,
            2130969971,
            2130969982,
            2130969985,
            2130970062,
            2130970063,
            2130970066,
            2130970067,
            2130970141,
            2130970176,
            2130970177,
            2130970178,
            2130970179,
            2130970180,
            2130970181,
            2130970182,
            2130970183,
            2130970184,
            2130970185,
    };

    /**
     * Holds twelve upper-band values in ascending order, indices 0 to 11. Indices 3 to 5 run
     * 2130968674 to 2130968676 in sequence.
     */
    public static final int[] attrIdsTabs = {
            2130968661,
            2130968671,
            2130968672,
            2130968674,
            2130968675,
            2130968676,
            2130969240,
            2130969241,
            2130969533,
            2130969639,
            2130970135,
            2130970136,
    };

    /**
     * Holds nine values. 2130970076 at index 6 also appears in attrIdsT5.
     */
    public static final int[] attrIdsS = {
            16843065,
            2130969229,
            2130969277,
            2130969548,
            2130969805,
            2130969807,
            2130970076,
            2130970079,
            2130970084,
    };

    /**
     * Holds seventeen values. Indices 3 to 9 hold the consecutive run 2130969136 to 2130969142, so
     * there element i equals 2130969133 + i; for example, index 5 gives 2130969138.
     */
    public static final int[] attrIdsT = {
            2130968617,
            2130968669,
            2130969084,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969233,
            2130969542,
            2130969630,
            2130969654,
            2130969656,
            2130969657,
            2130969730,
    };

    /**
     * Holds three values. The first, 16843072, is the value that attrIdsV0 holds at index 1.
     */
    public static final int[] attrIdsU = {
            16843072,
            2130968946,
            2130969298,
    };

    /**
     * Holds twenty-four values. All seven values of attrIdsQ2 sit here in the same order at
     * indices 14 to 20. The first three values also open attrIdsN5b.
     */
    public static final int[] attrIdsV = {
            16843039,
            16843040,
            16843840,
            2130968669,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130969218,
            2130969474,
            2130969475,
            2130969476,
            2130969654,
            2130969656,
            2130969657,
            2130969660,
            2130969767,
            2130969775,
            2130969804,
    };

    /**
     * Holds a single value, so only index 0 is valid.
     */
    public static final int[] attrIdsT0 = {
            2130968631,
    };

    public static final int[] attrIdsU0 = {
            2130969715,
            2130969802,
    };

    /**
     * Holds thirteen values. From 2130968962 to 2130968968 it holds only five, without 2130968964
     * and 2130968967, while attrIdsD5b holds all seven. The same value therefore sits at different
     * positions in the two arrays: 2130968965 is index 10 here and index 3 in attrIdsD5b.
     */
    public static final int[] attrIdsV0 = {
            16843071,
            16843072,
            2130968761,
            2130968762,
            2130968763,
            2130968765,
            2130968766,
            2130968767,
            2130968962,
            2130968963,
            2130968965,
            2130968966,
            2130968968,
    };

    /**
     * Holds four values: one lower-band value followed by 2130968789 to 2130968791 in sequence.
     */
    public static final int[] attrIdsW0 = {
            16843016,
            2130968789,
            2130968790,
            2130968791,
    };

    /**
     * Holds forty-two ascending values, indices 0 to 41. Seven lower-band values come first, then
     * thirty-five upper-band ones.
     */
    public static final int[] attrIdsX0 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968795,
            2130968796,
            2130968800,
            2130968801,
            2130968804,
            2130968805,
            2130968806,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130968812,
            2130968813,
            2130968814,
            2130968819,
            2130968820,
            2130968821,
            2130968823,
            2130968853,
            2130968854,
            2130968855,
            2130968856,
            2130968857,
            2130968858,
            2130968859,
            2130969102,
            2130969230,
            2130969244,
            2130969249,
            2130969733,
            2130969767,
            2130969775,
            2130969812,
            2130969987,
            2130970007,
    };

    /**
     * Holds seven values. 2130969764 and 2130969827 also appear in the four-value attrIdsF3.
     */
    public static final int[] attrIdsM1 = {
            2130968794,
            2130968815,
            2130968816,
            2130968817,
            2130969764,
            2130969825,
            2130969827,
    };

    /**
     * Holds 2130969278 and then the pair 2130969280, 2130969281. The value between them,
     * 2130969279, is held by attrIdsZ2.
     */
    public static final int[] attrIdsN1 = {
            2130969278,
            2130969280,
            2130969281,
    };

    public static final int[] attrIdsO1 = {
            2130968849,
            2130968852,
    };

    /**
     * Its middle value, 2130969512, is the only value of attrIdsG5.
     */
    public static final int[] attrIdsR1 = {
            2130968850,
            2130969512,
            2130969765,
    };

    /**
     * Holds twenty-four values. Indices 4 to 11 hold 2130969120 to 2130969127 in sequence, so
     * there element i equals 2130969116 + i.
     */
    public static final int[] attrIdsV1 = {
            2130968864,
            2130968865,
            2130968866,
            2130968969,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969125,
            2130969126,
            2130969127,
            2130969135,
            2130969210,
            2130969537,
            2130969742,
            2130969744,
            2130969871,
            2130970036,
            2130970038,
            2130970039,
            2130970046,
            2130970050,
            2130970061,
    };

    public static final int[] attrIdsU1 = {
            2130969346,
            2130969347,
    };

    /**
     * Holds five values. The first, 16843173, also appears in attrIdsO2 and attrIdsX4.
     */
    public static final int[] attrIdsX1 = {
            16843173,
            16843551,
            16844359,
            2130968632,
            2130969328,
    };

    /**
     * Holds four values. Its first two match the first two of attrIdsF4, but index 2 differs:
     * 2130968748 here and 2130968740 there.
     */
    public static final int[] attrIdsY1 = {
            16843015,
            2130968738,
            2130968748,
            2130968749,
    };

    /**
     * Holds 124 values, indices 0 to 123, of which the first 27 are in the lower band. It shares a
     * long run of values from 2130969348 upward with attrIdsA2, attrIdsC2 and attrIdsW2, but the
     * arrays are not identical, so matching values drift to different indices.
     */
    public static final int[] attrIdsZ1 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968639,
            2130968642,
            2130968678,
            2130968679,
            2130968680,
            2130968786,
            2130968951,
            2130968952,
            2130969058,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969220,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969404,
            2130969405,
            2130969406,
            2130969409,
            2130969420,
            2130969598,
            2130969599,
            2130969669,
            2130969677,
            2130969683,
            2130969710,
            2130969711,
            2130969712,
            2130970087,
            2130970089,
            2130970091,
            2130970146,
    };

    /**
     * Holds 115 values, indices 0 to 114, of which the first 25 are in the lower band. Among them
     * is 2130969339, which attrIdsU4 also holds.
     */
    public static final int[] attrIdsA2 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968678,
            2130968679,
            2130968680,
            2130968786,
            2130968837,
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968948,
            2130968951,
            2130968952,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969220,
            2130969339,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969404,
            2130969405,
            2130969406,
            2130969409,
            2130969414,
            2130969420,
    };

    public static final int[] attrIdsB2 = {
            2130968954,
            2130969682,
    };

    /**
     * Holds 122 values, indices 0 to 121. Unlike attrIdsZ1 it does not hold 2130969366 or
     * 2130969389, so values after those points sit at different indices in the two arrays.
     */
    public static final int[] attrIdsC2 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968639,
            2130968642,
            2130968678,
            2130968679,
            2130968680,
            2130968786,
            2130968947,
            2130968951,
            2130968952,
            2130969030,
            2130969058,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969193,
            2130969194,
            2130969195,
            2130969196,
            2130969197,
            2130969220,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969404,
            2130969405,
            2130969406,
            2130969409,
            2130969420,
            2130969598,
            2130969599,
            2130969669,
            2130969677,
            2130969683,
            2130969712,
            2130970089,
            2130970091,
    };

    public static final int[] attrIdsD2 = {
            2130969327,
            2130969869,
    };

    /**
     * Holds seven values. Index 0 is 16842931, the only value of attrIdsPadding, and indices 1 to
     * 3 run 2130969343 to 2130969345 in sequence.
     */
    public static final int[] attrIdsE2 = {
            16842931,
            2130969343,
            2130969344,
            2130969345,
            2130969394,
            2130969407,
            2130969408,
    };

    /**
     * Holds eleven values. Indices 1 to 6 run 2130969004 to 2130969009 and indices 7 to 9 run
     * 2130969011 to 2130969013. 2130969010, which attrIdsPrimary holds, is not among them.
     */
    public static final int[] attrIdsF2 = {
            2130968650,
            2130969004,
            2130969005,
            2130969006,
            2130969007,
            2130969008,
            2130969009,
            2130969011,
            2130969012,
            2130969013,
            2130969544,
    };

    /**
     * Holds eight upper-band values in ascending order. Only the first two, 2130968648 and
     * 2130968649, are consecutive.
     */
    public static final int[] attrIdsG2 = {
            2130968648,
            2130968649,
            2130968677,
            2130968872,
            2130969063,
            2130969217,
            2130969836,
            2130970013,
    };

    /**
     * Holds the single value 2130969084, which attrIdsState holds at index 3 and which several
     * other arrays also hold.
     */
    public static final int[] attrIdsH2 = {
            2130969084,
    };

    /**
     * Holds seven values, with 2130969084 at index 1 rather than at the index it has in
     * attrIdsState.
     */
    public static final int[] attrIdsI2 = {
            2130968863,
            2130969084,
            2130969128,
            2130969129,
            2130969230,
            2130969812,
            2130969817,
    };

    /**
     * Holds two consecutive values. The first, 2130968684, is the only value of attrIdsC2b.
     */
    public static final int[] attrIdsJ2 = {
            2130968684,
            2130968685,
    };

    /**
     * Holds seventeen values. Index 0 is in the lower band and the rest are in the upper band,
     * ending with the pair 2130969767 and 2130969775 before 2130969812 and 2130970124.
     */
    public static final int[] attrIdsM2 = {
            16842766,
            2130968669,
            2130968670,
            2130968712,
            2130969084,
            2130969102,
            2130969143,
            2130969144,
            2130969230,
            2130969242,
            2130969535,
            2130969703,
            2130969733,
            2130969767,
            2130969775,
            2130969812,
            2130970124,
    };

    public static final int[] attrIdsC2b = {
            2130968684,
    };

    public static final int[] attrIdsE2b = {
            2130969160,
            2130969161,
            2130969315,
            2130969428,
    };

    /**
     * Holds seven consecutive values, so element i equals 2130969200 + i for i from 0 to 6.
     */
    public static final int[] attrIdsF2b = {
            2130969200,
            2130969201,
            2130969202,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
    };

    /**
     * Holds ten values, five in each band. 2130969208 at index 7 also appears in attrIdsMenu and
     * attrIdsP7.
     */
    public static final int[] attrIdsG2b = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969198,
            2130969207,
            2130969208,
            2130969209,
            2130970096,
    };

    public static final int[] attrIdsH2b = {
            16843017,
            16843264,
            2130969212,
    };

    /**
     * Holds three values. attrIdsM2b holds the same ones except 16842960, so index 1 reads
     * 16842960 here but 16842961 there.
     */
    public static final int[] attrIdsL2 = {
            16842755,
            16842960,
            16842961,
    };

    public static final int[] attrIdsM2b = {
            16842755,
            16842961,
    };

    /**
     * Holds twelve values, all in the lower band. The last four run 16844048 to 16844051 in
     * sequence.
     */
    public static final int[] attrIdsN2 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };

    public static final int[] attrIdsO2 = {
            16843173,
            16844052,
    };

    /**
     * Holds fourteen values. Indices 5 to 8 run 2130969258 to 2130969261 in sequence.
     */
    public static final int[] attrIdsP2 = {
            2130968634,
            2130968706,
            2130968732,
            2130968970,
            2130969000,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969652,
            2130969735,
            2130969736,
            2130969739,
            2130970149,
    };

    /**
     * Each element k equals element k + 14 of attrIdsV. For example, index 3, 2130969654, is index
     * 17 there.
     */
    public static final int[] attrIdsQ2 = {
            2130969474,
            2130969475,
            2130969476,
            2130969654,
            2130969656,
            2130969657,
            2130969660,
    };

    /**
     * Holds nineteen values. The first ten run 16843551 to 16843560 in sequence.
     */
    public static final int[] attrIdsR2 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969003,
            2130969216,
            2130969598,
            2130969600,
            2130970087,
            2130970089,
            2130970091,
    };

    /**
     * Holds twenty-one values. Indices 0 to 15 equal those of attrIdsU2, but the tails differ:
     * index 16 is 2130970151 here and 2130970150 there. This array ends with 2130970155, which
     * attrIdsU2 does not hold.
     */
    public static final int[] attrIdsS2 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969003,
            2130969216,
            2130969598,
            2130969600,
            2130970089,
            2130970091,
            2130970151,
            2130970152,
            2130970153,
            2130970154,
            2130970155,
    };

    /**
     * Holds twelve upper-band values. Indices 6 to 9 run 2130969671 to 2130969674 in sequence.
     */
    public static final int[] attrIdsT2 = {
            2130969003,
            2130969058,
            2130969216,
            2130969325,
            2130969600,
            2130969669,
            2130969671,
            2130969672,
            2130969673,
            2130969674,
            2130969828,
            2130970089,
    };

    /**
     * Holds twenty-one values. From index 16 it holds 2130970150 to 2130970154, so index 17 holds
     * the 2130970151 that attrIdsS2 keeps at index 16.
     */
    public static final int[] attrIdsU2 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969003,
            2130969216,
            2130969598,
            2130969600,
            2130970089,
            2130970091,
            2130970150,
            2130970151,
            2130970152,
            2130970153,
            2130970154,
    };

    /**
     * Holds thirteen values, including two runs of three: 2130970093 to 2130970095 and 2130970143
     * to 2130970145.
     */
    public static final int[] attrIdsV2 = {
            2130969216,
            2130969600,
            2130969601,
            2130969602,
            2130969642,
            2130969644,
            2130969645,
            2130970093,
            2130970094,
            2130970095,
            2130970143,
            2130970144,
            2130970145,
    };

    /**
     * Holds seventy-six values, indices 0 to 75, led by nine lower-band values. Unlike attrIdsZ1
     * it does not hold 2130969382.
     */
    public static final int[] attrIdsW2 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968678,
            2130968679,
            2130968680,
            2130968786,
            2130968951,
            2130968952,
            2130969220,
            2130969348,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969390,
            2130969391,
            2130969392,
            2130969393,
            2130969395,
            2130969396,
            2130969400,
            2130969401,
            2130969402,
            2130969403,
            2130969404,
            2130969405,
            2130969406,
            2130969409,
            2130969420,
            2130969534,
            2130969539,
            2130969547,
            2130969551,
    };

    /**
     * Holds nine values. 2130969044 at index 5 also appears in attrIdsPrimary, where it sits at
     * index 11.
     */
    public static final int[] attrIdsX2 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969044,
            2130969052,
            2130969540,
            2130969811,
    };

    public static final int[] attrIdsY2 = {
            16842931,
            16842996,
            16842997,
            16843137,
    };

    public static final int[] attrIdsZ2 = {
            2130969275,
            2130969279,
    };

    /**
     * Holds two consecutive lower-band values, 16843436 and 16843437.
     */
    public static final int[] attrIdsA3 = {
            16843436,
            16843437,
    };

    /**
     * Holds four consecutive values, 2130968662 to 2130968665.
     */
    public static final int[] attrIdsB3 = {
            2130968662,
            2130968663,
            2130968664,
            2130968665,
    };

    /**
     * Holds six consecutive values, so element i equals 2130969484 + i.
     */
    public static final int[] attrIdsC3 = {
            2130969484,
            2130969485,
            2130969486,
            2130969487,
            2130969488,
            2130969489,
    };

    /**
     * Holds six values. The last four run 2130969820 to 2130969823 in sequence.
     */
    public static final int[] attrIdsD3 = {
            16843296,
            16843916,
            2130969820,
            2130969821,
            2130969822,
            2130969823,
    };

    /**
     * Holds twenty-two values. Indices 1 to 4 hold 16843191 to 16843194, the same values that
     * attrIdsT3 holds at indices 0 to 3.
     */
    public static final int[] attrIdsK3 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968669,
            2130968670,
            2130968979,
            2130969084,
            2130969243,
            2130969245,
            2130969246,
            2130969247,
            2130969250,
            2130969251,
            2130969733,
            2130969767,
            2130969775,
            2130969872,
            2130969873,
            2130970060,
    };

    public static final int[] attrIdsF3 = {
            16842766,
            2130968793,
            2130969764,
            2130969827,
    };

    /**
     * Holds ten values and ends with 2130970238 to 2130970240, the largest values in the class.
     */
    public static final int[] attrIdsK3b = {
            16843277,
            2130969015,
            2130969016,
            2130969017,
            2130969018,
            2130969637,
            2130969717,
            2130970238,
            2130970239,
            2130970240,
    };

    /**
     * Holds ten values. The first four equal indices 1 to 4 of attrIdsK3, shifted down by one
     * position.
     */
    public static final int[] attrIdsT3 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969296,
            2130969308,
            2130969309,
            2130969316,
            2130969317,
            2130969321,
    };

    /**
     * Holds thirteen values, with 2130968797 to 2130968800 in sequence at indices 3 to 6.
     */
    public static final int[] attrIdsE4 = {
            16843237,
            2130968764,
            2130968795,
            2130968797,
            2130968798,
            2130968799,
            2130968800,
            2130969733,
            2130969767,
            2130969775,
            2130969863,
            2130969872,
            2130969873,
    };

    /**
     * Holds eleven values. Index 5 holds 2130968748 and index 10 holds 2130970126, the two values
     * of attrIdsS4; the second is also the only value of attrIdsI6.
     */
    public static final int[] attrIdsF4 = {
            16843015,
            2130968738,
            2130968740,
            2130968742,
            2130968743,
            2130968748,
            2130968785,
            2130968802,
            2130969106,
            2130969112,
            2130970126,
    };

    public static final int[] attrIdsQ4 = {
            2130969864,
            2130969865,
    };

    /**
     * Holds five values. 2130969050 and 2130969051 at indices 1 and 2 also appear in attrIdsA5.
     */
    public static final int[] attrIdsR4 = {
            2130969045,
            2130969050,
            2130969051,
            2130969053,
            2130969333,
    };

    public static final int[] attrIdsS4 = {
            2130968748,
            2130970126,
    };

    /**
     * Holds the pair 2130969767 and 2130969775. The same two values also stand side by side in
     * attrIdsV, attrIdsX0, attrIdsM2, attrIdsK3, attrIdsE4, attrIdsA5, attrIdsD5b, attrIdsN5b,
     * attrIdsR6 and attrIdsF7.
     */
    public static final int[] attrIdsV4 = {
            2130969767,
            2130969775,
    };

    /**
     * Holds six values in two runs of three: 2130970016 to 2130970018 and 2130970080 to
     * 2130970082.
     */
    public static final int[] attrIdsY4 = {
            2130970016,
            2130970017,
            2130970018,
            2130970080,
            2130970081,
            2130970082,
    };

    /**
     * Holds three values. attrIdsD4 differs only at index 0 (16843958 here, 16842804 there), so
     * indices 1 and 2 read the same in both.
     */
    public static final int[] attrIdsZ4 = {
            16843958,
            16844159,
            2130969427,
    };

    public static final int[] attrIdsD4 = {
            16842804,
            16844159,
            2130969427,
    };

    public static final int[] attrIdsH4 = {
            2130968851,
            2130969326,
    };

    public static final int[] attrIdsI4 = {
            2130969448,
            2130969450,
            2130969630,
            2130969881,
            2130970037,
    };

    /**
     * Holds six lower-band values. The first five also appear in attrIdsP4, at indices 1, 2, 4, 5
     * and 6 there, while 16843232 does not.
     */
    public static final int[] attrIdsO4 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
    };

    /**
     * Holds twenty-three values: thirteen in the lower band followed by ten in the upper band.
     */
    public static final int[] attrIdsP4 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968633,
            2130968955,
            2130969250,
            2130969251,
            2130969640,
            2130969806,
            2130970069,
    };

    /**
     * Holds nine values. Indices 1 to 6 run 16843052 to 16843057 in sequence.
     */
    public static final int[] attrIdsQ4b = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969702,
            2130969874,
    };

    /**
     * Holds six consecutive values, so element i equals 2130969552 + i.
     */
    public static final int[] attrIdsR4b = {
            2130969552,
            2130969553,
            2130969554,
            2130969555,
            2130969556,
            2130969557,
    };

    /**
     * Holds ten upper-band values. Indices 6 to 8 run 2130969710 to 2130969712, the same three
     * that end attrIdsZ1's run before 2130970087.
     */
    public static final int[] attrIdsS4b = {
            2130968639,
            2130968642,
            2130969058,
            2130969597,
            2130969599,
            2130969669,
            2130969710,
            2130969711,
            2130969712,
            2130970089,
    };

    public static final int[] attrIdsT4 = {
            2130969643,
            2130969646,
    };

    /**
     * Holds six values. 2130969339 at index 2 also appears in attrIdsA2.
     */
    public static final int[] attrIdsU4 = {
            2130968646,
            2130969002,
            2130969339,
            2130969558,
            2130969598,
            2130969813,
    };

    public static final int[] attrIdsV4b = {
            2130969021,
            2130969340,
    };

    /**
     * Holds three consecutive values, 2130969936 to 2130969938.
     */
    public static final int[] attrIdsW4 = {
            2130969936,
            2130969937,
            2130969938,
    };

    public static final int[] attrIdsX4 = {
            16843093,
            16843097,
            16843173,
            2130969473,
            2130969767,
    };

    /**
     * Holds fourteen values. It opens with 2130968669 and 2130969084, both of which attrIdsT holds
     * at indices 1 and 2.
     */
    public static final int[] attrIdsY4b = {
            2130968669,
            2130969084,
            2130969294,
            2130969295,
            2130969300,
            2130969301,
            2130969305,
            2130969306,
            2130969307,
            2130969319,
            2130969320,
            2130969321,
            2130969331,
            2130969541,
    };

    public static final int[] attrIdsZ4b = {
            2130969223,
            2130969303,
            2130969543,
            2130969654,
            2130969660,
    };

    /**
     * Holds thirty-five values, indices 0 to 34. It begins with 16842931 and holds 2130969084 at
     * index 8.
     */
    public static final int[] attrIdsA5 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968715,
            2130969050,
            2130969051,
            2130969069,
            2130969084,
            2130969223,
            2130969295,
            2130969297,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969318,
            2130969321,
            2130969322,
            2130969541,
            2130969767,
            2130969775,
            2130969875,
            2130969876,
            2130969877,
            2130969878,
            2130970070,
    };

    public static final int[] attrIdsB5 = {
            2130968848,
            2130969935,
    };

    /**
     * Holds nineteen values. Indices 11 to 15 run 2130969845 to 2130969849 in sequence, and the
     * last three run 2130970072 to 2130970074.
     */
    public static final int[] attrIdsC5 = {
            2130968651,
            2130969055,
            2130969056,
            2130969057,
            2130969426,
            2130969529,
            2130969538,
            2130969604,
            2130969635,
            2130969648,
            2130969734,
            2130969845,
            2130969846,
            2130969847,
            2130969848,
            2130969849,
            2130970072,
            2130970073,
            2130970074,
    };

    public static final int[] attrIdsD5 = {
            16843126,
            16843465,
            2130969651,
    };

    public static final int[] attrIdsE5 = {
            2130969860,
    };

    /**
     * Holds five values. The last, 2130970146, is also the last value of attrIdsZ1.
     */
    public static final int[] attrIdsF5 = {
            16842972,
            16843551,
            2130969382,
            2130969598,
            2130970146,
    };

    public static final int[] attrIdsG5 = {
            2130969512,
    };

    public static final int[] attrIdsI5 = {
            2130969549,
            2130970131,
    };

    public static final int[] attrIdsL5 = {
            2130969653,
            2130969659,
    };

    /**
     * Holds twelve values. Indices 3 to 7 run 2130969145 to 2130969149 in sequence.
     */
    public static final int[] attrIdsM5 = {
            16842948,
            16842987,
            16842993,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969341,
            2130969732,
            2130969833,
            2130969851,
    };

    public static final int[] attrIdsN5 = {
            2130969288,
    };

    public static final int[] attrIdsO5 = {
            2130968691,
    };

    /**
     * Holds twelve values, three in the lower band, with 2130969084 at index 5.
     */
    public static final int[] attrIdsQ5 = {
            16842804,
            16843087,
            16843088,
            2130969022,
            2130969024,
            2130969084,
            2130969211,
            2130969231,
            2130969630,
            2130969872,
            2130969873,
            2130970035,
    };

    /**
     * Holds twenty-seven values, indices 0 to 26. Indices 18 to 20 run 2130969745 to 2130969747 in
     * sequence.
     */
    public static final int[] attrIdsR5 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968640,
            2130968641,
            2130968653,
            2130968853,
            2130968945,
            2130969023,
            2130969219,
            2130969223,
            2130969231,
            2130969252,
            2130969338,
            2130969713,
            2130969714,
            2130969745,
            2130969746,
            2130969747,
            2130969879,
            2130969890,
            2130970125,
            2130970147,
    };

    /**
     * Holds ten values from 2130968974 to 2130968984, without 2130968979. Element i equals
     * 2130968974 + i up to index 4 and 2130968975 + i from index 5; for example, index 5 gives
     * 2130968980.
     */
    public static final int[] attrIdsS5 = {
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
    };

    /**
     * Holds eleven values. The first seven run 2130968962 to 2130968968 in sequence, so element i
     * there equals 2130968962 + i.
     */
    public static final int[] attrIdsD5b = {
            2130968962,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130969767,
            2130969775,
            2130969872,
            2130969873,
    };

    /**
     * Holds eight values. The first four match the first four of attrIdsV, but index 4 differs:
     * 2130968686 here versus 2130968686 at the same index there, after which attrIdsV continues
     * with 2130968687 and this array with 2130968973.
     */
    public static final int[] attrIdsN5b = {
            16843039,
            16843040,
            16843840,
            2130968669,
            2130968686,
            2130968973,
            2130969767,
            2130969775,
    };

    /**
     * Holds twenty-three values. Indices 12 to 14 run 2130970019 to 2130970021 and indices 15 to
     * 17 run 2130970025 to 2130970027.
     */
    public static final int[] attrIdsT5 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969221,
            2130969222,
            2130969329,
            2130969330,
            2130969550,
            2130970014,
            2130970015,
            2130970019,
            2130970020,
            2130970021,
            2130970025,
            2130970026,
            2130970027,
            2130970031,
            2130970076,
            2130970077,
            2130970078,
            2130970083,
    };

    /**
     * Holds three consecutive values, 2130969830 to 2130969832.
     */
    public static final int[] attrIdsQ6 = {
            2130969830,
            2130969831,
            2130969832,
    };

    /**
     * Holds ten values, ending with the pair 2130969767 and 2130969775.
     */
    public static final int[] attrIdsR6 = {
            16843039,
            2130968612,
            2130968643,
            2130968666,
            2130968669,
            2130968670,
            2130969084,
            2130969530,
            2130969767,
            2130969775,
    };

    /**
     * Holds five values. The last, 2130969686, also appears in attrIdsPrimary and attrIdsB9.
     */
    public static final int[] attrIdsC6 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969686,
    };

    public static final int[] attrIdsD6 = {
            16842960,
            2130968953,
    };

    /**
     * Holds the same six values as attrIdsText, in the same order, but as a separate array object.
     */
    public static final int[] attrIdsE6 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };

    public static final int[] attrIdsF6 = {
            16843161,
    };

    public static final int[] attrIdsG6 = {
            2130969025,
    };

    /**
     * Holds fourteen values. Indices 9 to 11 run 2130970022 to 2130970024 in sequence.
     */
    public static final int[] attrIdsH6 = {
            16843044,
            16843045,
            16843074,
            2130969815,
            2130969844,
            2130969894,
            2130969895,
            2130969899,
            2130970022,
            2130970023,
            2130970024,
            2130970075,
            2130970085,
            2130970086,
    };

    public static final int[] attrIdsI6 = {
            2130970126,
    };

    public static final int[] attrIdsJ6 = {
            16842754,
            16842994,
            16843087,
    };

    /**
     * Holds twenty-seven ascending values from 2130969902 to 2130969930, without 2130969924 or
     * 2130969927. Element i equals 2130969902 + i only up to index 21.
     */
    public static final int[] attrIdsN6 = {
            2130969902,
            2130969903,
            2130969904,
            2130969905,
            2130969906,
            2130969907,
            2130969908,
            2130969909,
            2130969910,
            2130969911,
            2130969912,
            2130969913,
            2130969914,
            2130969915,
            2130969916,
            2130969917,
            2130969918,
            2130969919,
            2130969920,
            2130969921,
            2130969922,
            2130969923,
            2130969925,
            2130969926,
            2130969928,
            2130969929,
            2130969930,
    };

    /**
     * Holds sixteen values: twelve in the lower band, then four that also appear in attrIdsMenu.
     */
    public static final int[] attrIdsP7 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969199,
            2130969208,
            2130969939,
            2130969998,
    };

    public static final int[] attrIdsD7 = {
            2130969992,
    };

    /**
     * Holds seventy-one values, indices 0 to 70. Indices 7 to 17 run 2130968721 to 2130968731 in
     * sequence.
     */
    public static final int[] attrIdsF7 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968725,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968985,
            2130968986,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969113,
            2130969114,
            2130969119,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969664,
            2130969665,
            2130969666,
            2130969667,
            2130969668,
            2130969679,
            2130969680,
            2130969681,
            2130969699,
            2130969700,
            2130969701,
            2130969767,
            2130969775,
            2130969853,
            2130969854,
            2130969855,
            2130969856,
            2130969857,
            2130969858,
            2130969859,
            2130969887,
            2130969888,
            2130969889,
    };

    public static final int[] attrIdsX8 = {
            16842804,
            2130969100,
            2130969101,
    };

    /**
     * Holds thirty values, indices 0 to 29. Indices 5 to 10 hold 2130968956 to 2130968961, the run
     * that attrIdsPrimary holds at indices 3 to 8, so there element i equals attrIdsPrimary
     * element i − 2.
     */
    public static final int[] attrIdsB9 = {
            16842927,
            16843072,
            2130968739,
            2130968861,
            2130968862,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969447,
            2130969449,
            2130969532,
            2130969541,
            2130969628,
            2130969629,
            2130969686,
            2130969880,
            2130969882,
            2130969883,
            2130970036,
            2130970040,
            2130970041,
            2130970042,
            2130970043,
            2130970044,
            2130970045,
            2130970048,
            2130970049,
    };

    /**
     * Holds eight values, seven in the lower band and 2130968669 last.
     */
    public static final int[] attrIdsC9 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968669,
    };

    /**
     * Holds twelve values. Indices 0 to 8 run 16843552 to 16843560 in sequence.
     */
    public static final int[] attrIdsL9 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970087,
    };

    /**
     * Holds eleven values. 2130969340 at index 5 also appears in attrIdsV4b.
     */
    public static final int[] attrIdsM9 = {
            16842960,
            2130968659,
            2130968949,
            2130968950,
            2130969074,
            2130969340,
            2130969595,
            2130969669,
            2130969852,
            2130970088,
            2130970090,
    };

    /**
     * Holds five values. The first, 2130968953, is also index 1 of attrIdsD6, and the other four
     * run 2130969726 to 2130969729 in sequence.
     */
    public static final int[] attrIdsN9 = {
            2130968953,
            2130969726,
            2130969727,
            2130969728,
            2130969729,
    };

    public static final int[] attrIdsO9 = {
            16842752,
            16842970,
            2130969655,
            2130969658,
            2130970012,
    };

    public static final int[] attrIdsP9 = {
            16842964,
            2130968669,
            2130968670,
    };

    public static final int[] attrIdsQ9 = {
            16842948,
    };

    /**
     * Holds three lower-band values. The last two, 16842994 and 16842995, are consecutive, and the
     * first, 16842960, also appears in attrIdsImage at index 0.
     */
    public static final int[] attrIdsR9 = {
            16842960,
            16842994,
            16842995,
    };
}
