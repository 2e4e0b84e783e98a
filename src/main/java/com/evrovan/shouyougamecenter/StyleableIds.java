/*
 * Holds attribute id arrays as public static finals, each built once by the static initializer
 * when the class is first initialized. Every field is a blank final, so Java requires the static
 * block to assign it exactly once; a new field without an assignment there does not compile. When
 * an array is passed to obtainStyledAttributes, an id's position in it is the index for reading
 * that attribute from the returned TypedArray, so positions matter, not just membership. Every
 * array lists its ids in ascending order, the order that styled-attribute lookup expects; keep it
 * when adding ids.
 */
package com.evrovan.shouyougamecenter;

/**
 * Attribute id arrays used when reading styled attributes.
 */
public final class StyleableIds {

    public static final int[] headerAttrs;
    public static final int[] layoutAttrs;
    public static final int[] checkableAttrs;
    public static final int[] pickerAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] tileAttrs;
    public static final int[] iconAttrs;
    public static final int[] marginAttrs;
    public static final int[] bannerAttrs;
    public static final int[] rippleAttrs;
    public static final int[] rowAttrs;
    public static final int[] panelAttrs;
    public static final int[] sectionAttrs;
    public static final int[] footerAttrs;
    public static final int[] itemAttrs;
    public static final int[] imageAttrs;
    public static final int[] tagAttrs;
    public static final int[] chipAttrs;
    public static final int[] pagerAttrs;
    public static final int[] searchAttrs;
    public static final int[] listAttrs;
    public static final int[] textAttrs;
    public static final int[] indicatorAttrs;
    public static final int[] scrollAttrs;
    public static final int[] fragmentAttrs;
    public static final int[] containerAttrs;
    public static final int[] dialogAttrs;
    public static final int[] pairAttrs;
    public static final int[] contentAttrs;
    public static final int[] badgeAttrs;
    public static final int[] scaleAttrs;
    public static final int[] overlayAttrs;
    public static final int[] actionAttrs;
    public static final int[] emptyAttrs;
    public static final int[] toolAttrs;
    public static final int[] labelAttrs;
    public static final int[] cardAttrs;
    public static final int[] windowAttrs;
    public static final int[] textAppearanceAttrs;
    public static final int[] tabBarAttrs;
    /**
     * Its one id, 16842931, is also index 0 of actionAttrs and stepAttrs, so all three arrays read
     * that attribute at the same position.
     */
    public static final int[] androidPlatformAttrs;
    public static final int[] sheetAttrs;
    public static final int[] sliderAttrs;
    public static final int[] progressAttrs;
    public static final int[] titleAttrs;
    public static final int[] switchAttrs;
    public static final int[] popupAttrs;
    public static final int[] shapeAttrs;
    /**
     * Its one id, 16843071, reappears at index 3 of mainAttrs.
     */
    public static final int[] androidMinAttrs;
    public static final int[] tabAttrs;
    public static final int[] groupAttrs;
    public static final int[] frameAttrs;
    public static final int[] gradientAttrs;
    public static final int[] mainAttrs;
    public static final int[] menuAttrs;
    /**
     * Its one id, 16842948, is index 0 of mainAttrs, tabBarAttrs and tabAttrs and index 1 of
     * gradientAttrs.
     */
    public static final int[] toolbarAttrs;
    public static final int[] navigationAttrs;
    public static final int[] paddingAttrs;
    public static final int[] cornerAttrs;
    public static final int[] selectorAttrs;
    public static final int[] columnAttrs;
    public static final int[] vectorAttrs;
    public static final int[] inputAttrs;
    public static final int[] buttonAttrs;
    public static final int[] dividerAttrs;
    public static final int[] stepAttrs;

    static {
        // 29 ids; its indexes 3 to 8 hold the consecutive run 2130903137 to 2130903142, which
        // containerAttrs holds at indexes 5 to 10.
        bannerAttrs = new int[] {
                2130903084, 2130903085, 2130903086, 2130903137, 2130903138, 2130903139, 2130903140,
                2130903141, 2130903142, 2130903149, 2130903154, 2130903155, 2130903168, 2130903186, 2130903187, 2130903191,
                2130903192, 2130903193, 2130903197, 2130903217, 2130903287, 2130903296, 2130903311, 2130903318, 2130903319,
                2130903363, 2130903366, 2130903412, 2130903422
        };

        androidPlatformAttrs = new int[] {
                16842931
        };

        androidMinAttrs = new int[] {
                16843071
        };

        // Zero-length, so a TypedArray built from it has length 0 and holds no attribute to read
        // at any index.
        emptyAttrs = new int[0];

        // Every id here except 2130903120 also appears in bannerAttrs, but indexes are per array:
        // 2130903186 is index 3 here and index 13 in bannerAttrs, so an index used with one array
        // cannot be reused with the other.
        tileAttrs = new int[] {
                2130903084, 2130903085, 2130903120, 2130903186, 2130903366, 2130903422
        };

        checkableAttrs = new int[] {
                2130903171, 2130903206
        };

        marginAttrs = new int[] {
                16842994, 2130903111, 2130903278, 2130903279, 2130903293, 2130903342, 2130903343
        };

        // Read back by position: index 0 gives 16842964, index 1 gives 2130903168 and index 2
        // gives 2130903172; 2130903168 also occurs in bannerAttrs, switchAttrs, fragmentAttrs,
        // menuAttrs and footerAttrs.
        pickerAttrs = new int[] {
                16842964, 2130903168, 2130903172
        };

        tagAttrs = new int[] {
                2130903357, 2130903358
        };

        chipAttrs = new int[] {
                2130903274, 2130903275
        };

        pairAttrs = new int[] {
                16843033, 2130903349
        };

        scrollAttrs = new int[] {
                16843074, 2130903409, 2130903410, 2130903411
        };

        // Holds only eight-digit ids, none of the ten-digit ones that fill most arrays here; its
        // index 0, 16842804, also opens badgeAttrs.
        searchAttrs = new int[] {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };

        badgeAttrs = new int[] {
                16842804, 2130903389
        };

        // 115 ids, the largest array here. The consecutive run from 2130903040 skips 2130903053,
        // which sits in layoutAttrs instead, so 2130903052 is index 14 and 2130903054 is index 15;
        // no simple offset from id to index holds past a gap.
        textAppearanceAttrs = new int[] {
                16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
                2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
                2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
                2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903075,
                2130903076, 2130903077, 2130903078, 2130903083, 2130903101, 2130903105, 2130903106, 2130903107, 2130903108,
                2130903109, 2130903112, 2130903113, 2130903117, 2130903118, 2130903126, 2130903127, 2130903128, 2130903129,
                2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903144, 2130903152, 2130903153, 2130903157,
                2130903159, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903191, 2130903195, 2130903276,
                2130903277, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903302,
                2130903303, 2130903304, 2130903310, 2130903312, 2130903322, 2130903323, 2130903324, 2130903325, 2130903334,
                2130903335, 2130903336, 2130903337, 2130903346, 2130903347, 2130903370, 2130903390, 2130903391, 2130903392,
                2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903399, 2130903428, 2130903429, 2130903437,
                2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445, 2130903446
        };

        progressAttrs = new int[] {
                2130903089, 2130903090, 2130903151, 2130903196, 2130903201, 2130903202, 2130903203,
                2130903204, 2130903205, 2130903214, 2130903331, 2130903423, 2130903424, 2130903425, 2130903426
        };

        // Each of its five ids also appears in menuAttrs, which adds three eight-digit ids,
        // 2130903185 and 2130903218, so the shared ids sit at indexes 0 to 4 here but at 3, 5, 6,
        // 8 and 9 there.
        switchAttrs = new int[] {
                2130903168, 2130903215, 2130903216, 2130903219, 2130903292
        };

        spinnerAttrs = new int[] {
                2130903093, 2130903095, 2130903096
        };

        rippleAttrs = new int[] {
                2130903079
        };

        iconAttrs = new int[] {
                2130903098, 2130903099, 2130903100
        };

        cornerAttrs = new int[] {
                2130903123, 2130903124, 2130903143, 2130903173, 2130903174, 2130903175, 2130903176,
                2130903177, 2130903178, 2130903179, 2130903328, 2130903329, 2130903360, 2130903412, 2130903413, 2130903427
        };

        scaleAttrs = new int[] {
                2130903226, 2130903227
        };

        listAttrs = new int[] {
                16843173, 16843551, 2130903080
        };

        overlayAttrs = new int[] {
                16843015, 2130903114, 2130903115
        };

        // 49 ids. With tabBarAttrs it shares the run 2130903228 to 2130903270 minus 2130903262,
        // which sits in actionAttrs beside 2130903271 and 2130903272; only this array then ends
        // with 2130903273.
        mainAttrs = new int[] {
                16842948, 16843039, 16843040, 16843071, 16843072, 2130903136, 2130903228, 2130903229,
                2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238,
                2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247,
                2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256,
                2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903263, 2130903264, 2130903265, 2130903266,
                2130903267, 2130903268, 2130903269, 2130903270, 2130903273
        };

        // 64 ids, 22 of them eight-digit ones placed first, so the run shared with mainAttrs
        // starts at index 22 here against index 6 there: 2130903228 is read at a different index
        // from each.
        tabBarAttrs = new int[] {
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843559, 16843560,
                16843701, 16843702, 16843770, 16843840, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232,
                2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241,
                2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250,
                2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259,
                2130903260, 2130903261, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269,
                2130903270
        };

        paddingAttrs = new int[] {
                2130903220, 2130903359
        };

        actionAttrs = new int[] {
                16842931, 2130903223, 2130903224, 2130903225, 2130903262, 2130903271, 2130903272
        };

        dialogAttrs = new int[] {
                2130903073
        };

        windowAttrs = new int[] {
                2130903103, 2130903104, 2130903398
        };

        inputAttrs = new int[] {
                2130903116, 2130903317, 2130903401, 2130903403
        };

        sheetAttrs = new int[] {
                2130903081, 2130903082, 2130903091, 2130903125, 2130903160, 2130903182, 2130903345,
                2130903405
        };

        toolAttrs = new int[] {
                2130903167
        };

        // Shares 2130903087 and 2130903088 with pagerAttrs, at indexes 0 and 1 here but 1 and 2
        // there, since pagerAttrs puts 16842964 first.
        fragmentAttrs = new int[] {
                2130903087, 2130903088, 2130903097, 2130903168, 2130903180, 2130903314, 2130903327,
                2130903435
        };

        groupAttrs = new int[] {
                2130903092
        };

        sliderAttrs = new int[] {
                16843017, 16843264, 2130903181
        };

        toolbarAttrs = new int[] {
                16842948
        };

        gradientAttrs = new int[] {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130903155, 2130903158, 2130903291,
                2130903340
        };

        stepAttrs = new int[] {
                16842931, 16842996, 16842997, 16843137
        };

        vectorAttrs = new int[] {
                16843436, 16843437
        };

        // Five of its six ids also occur in layoutAttrs, shifted by one index (16842766 is index 0
        // here, index 1 there); 16843232 does not, since layoutAttrs goes from 16843231 straight
        // to 16843233.
        frameAttrs = new int[] {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };

        layoutAttrs = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903339
        };

        navigationAttrs = new int[] {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903313,
                2130903361
        };

        menuAttrs = new int[] {
                16842964, 16842973, 16843039, 2130903168, 2130903185, 2130903215, 2130903216,
                2130903218, 2130903219, 2130903292
        };

        titleAttrs = new int[] {
                2130903213
        };

        cardAttrs = new int[] {
                2130903102, 2130903156, 2130903158, 2130903198, 2130903199, 2130903200, 2130903208,
                2130903209, 2130903212, 2130903330, 2130903338, 2130903380, 2130903388, 2130903400, 2130903402, 2130903433,
                2130903434
        };

        buttonAttrs = new int[] {
                16843126, 16843465, 2130903297
        };

        popupAttrs = new int[] {
                2130903356
        };

        dividerAttrs = new int[] {
                2130903298, 2130903301
        };

        tabAttrs = new int[] {
                16842948, 16842993, 2130903222, 2130903326, 2130903344, 2130903350
        };

        shapeAttrs = new int[] {
                2130903207
        };

        selectorAttrs = new int[] {
                2130903094
        };

        headerAttrs = new int[] {
                16842970, 16843039, 16843296, 16843364, 2130903119, 2130903135, 2130903150,
                2130903183, 2130903194, 2130903221, 2130903320, 2130903321, 2130903332, 2130903333, 2130903362, 2130903367,
                2130903436
        };

        footerAttrs = new int[] {
                16843039, 2130903168, 2130903289
        };

        itemAttrs = new int[] {
                16842930, 16843126, 16843131, 16843362, 2130903311
        };

        labelAttrs = new int[] {
                2130903351, 2130903352, 2130903353, 2130903354, 2130903355
        };

        imageAttrs = new int[] {
                16843044, 16843045, 16843074, 2130903341, 2130903348, 2130903368, 2130903369,
                2130903371, 2130903406, 2130903407, 2130903408, 2130903430, 2130903431, 2130903432
        };

        panelAttrs = new int[] {
                2130903184, 2130903211, 2130903315, 2130903316
        };

        rowAttrs = new int[] {
                16842754, 16842994, 16843087
        };

        // Sixteen consecutive ids from 2130903372 to 2130903387, so index i holds 2130903372 + i;
        // for example index 8 holds 2130903380, which also appears in cardAttrs.
        columnAttrs = new int[] {
                2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378,
                2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387
        };

        // Nine eight-digit ids followed by 2130903389 at index 9, the same id that ends badgeAttrs
        // at index 1.
        sectionAttrs = new int[] {
                16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107,
                16843108, 2130903389
        };

        contentAttrs = new int[] {
                16842906, 16843088, 2130903145, 2130903146, 2130903147, 2130903148, 2130903169,
                2130903170, 2130903188, 2130903189, 2130903190, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309
        };

        containerAttrs = new int[] {
                16842927, 16843072, 2130903110, 2130903121, 2130903122, 2130903137, 2130903138,
                2130903139, 2130903140, 2130903141, 2130903142, 2130903287, 2130903288, 2130903290, 2130903294, 2130903295,
                2130903311, 2130903363, 2130903364, 2130903365, 2130903412, 2130903414, 2130903415, 2130903416, 2130903417,
                2130903418, 2130903419, 2130903420, 2130903421
        };

        indicatorAttrs = new int[] {
                16842752, 16842970, 2130903299, 2130903300, 2130903404
        };

        pagerAttrs = new int[] {
                16842964, 2130903087, 2130903088
        };

        // Eight-digit ids only; 16842960 also appears in frameAttrs, layoutAttrs and tabBarAttrs,
        // and 16842994 in marginAttrs and rowAttrs.
        textAttrs = new int[] {
                16842960, 16842994, 16842995
        };
    }
}
