/*
 * Builds, once when the class is loaded, int tables indexed by an enum constant's ordinal() that
 * turn selected constants into small case numbers counted from 1 in the order they are assigned;
 * slots for constants that are not listed stay 0. For example, in authTokenParamOrdinals the slot
 * at ca.PARAMETERS.ordinal() holds 2, and any other ca constant reads 0. Each table is sized by
 * values().length of its enum, so every ordinal of that enum is a valid index. Each store sits in
 * its own try that swallows NoSuchFieldError, so if a named constant is absent, only that slot
 * stays 0 and the rest of the static block still runs. errorKindOrdinals is allocated in its field
 * initializer, which runs before the static block fills it; every other table is allocated inside
 * the block just before it is filled.
 */
package com.a.a.a;

// Ordinal lookup tables used by switch statements over the enums below.
final class EnumOrdinalMaps
{
    private static int sharedIdsOrdinals[];
    private static int sharedNotebookOrdinals[];
    private static int userIdUriOrdinals[];
    private static int noteContentOrdinals[];
    private static int resourceOrdinals[];
    private static int resourceAttrOrdinals[];
    private static int noteResourceOrdinals[];
    private static int noteGuidOrdinals[];
    private static int toNotebookOrdinals[];
    private static int authTokenOnlyOrdinals[];
    private static int noteGuidsOrdinals[];
    private static int guidKindOrdinals[];
    private static int guidKindTwoOrdinals[];
    private static int noteKindOrdinals[];
    private static int noteKindTwoOrdinals[];
    private static int guidKindThreeOrdinals[];
    private static int guidKindFourOrdinals[];
    private static int guidKindFiveOrdinals[];
    private static int contentOrdinals[];
    private static int filterTrashOrdinals[];
    private static int filterOffsetOrdinals[];
    private static int guidFilterOrdinals[];
    private static int searchOrdinals[];
    private static int searchTwoOrdinals[];
    private static int guidOnlyOrdinals[];
    private static int authOnlyThreeOrdinals[];
    private static int guidPairOrdinals[];
    private static int exceptionOnlyOrdinals[];
    private static int guidPairTwoOrdinals[];
    private static int tagOrdinals[];
    private static int tagTwoOrdinals[];
    private static int guidTripleOrdinals[];
    private static int notebookGuidOrdinals[];
    private static int authOnlyFourOrdinals[];
    private static int guidQuadOrdinals[];
    private static int notebookOrdinals[];
    private static int notebookTwoOrdinals[];
    private static int authOnlyFiveOrdinals[];
    private static int guidSimpleOrdinals[];
    private static int authOnlySixOrdinals[];
    private static int syncFilterOrdinals[];
    private static int authOnlySevenOrdinals[];
    private static int resultSevenOrdinals[];
    private static int authGuidFourOrdinals[];
    private static int resultEightOrdinals[];
    private static int resultNineOrdinals[];
    private static int resultFiveOrdinals[];
    private static int authGuidThreeOrdinals[];
    private static int resultSixOrdinals[];
    private static int resultFourOrdinals[];
    private static int authGuidTwoOrdinals[];
    private static int resultQuadOrdinals[];
    private static int authGuidOrdinals[];
    private static int resultTenOrdinals[];
    private static int resultTrioOrdinals[];
    private static int adParamTwoOrdinals[];
    private static int resultTripleOrdinals[];
    private static int adParamOrdinals[];
    private static int resultThreeOrdinals[];
    private static int systemFirstOrdinals[];
    private static int resultLevelOrdinals[];
    private static int authSingleOrdinals[];
    private static int resultRankOrdinals[];
    private static int resultSlotOrdinals[];
    private static int authLinkedBookOrdinals[];
    private static int resultFlagOrdinals[];
    private static int authLinkedNotebookOrdinals[];
    private static int resultTypeTwoOrdinals[];
    private static int authOnlyTwoOrdinals[];
    private static int resultOutcomeOrdinals[];
    private static int authLinkedIdOrdinals[];
    private static int resultStatusOrdinals[];
    private static int shareKeyOrdinals[];
    private static int resultCodeOrdinals[];
    private static int authOnlyOrdinals[];
    private static int resultKindOrdinals[];
    private static int authTokenParamOrdinals[];
    private static int authOnlyEightOrdinals[];
    private static int resultElevenOrdinals[];
    private static int resultTwelveOrdinals[];
    private static int resultThirteenOrdinals[];
    private static int resultFourteenOrdinals[];
    private static int resultFifteenOrdinals[];
    private static int resultSixteenOrdinals[];
    private static int resultSeventeenOrdinals[];
    private static int resultEighteenOrdinals[];
    private static int resultNineteenOrdinals[];
    private static int resultTwentyOrdinals[];
    private static int resultTwentyOneOrdinals[];
    private static int resultTwentyTwoOrdinals[];
    private static int resultTwentyThreeOrdinals[];
    private static int resultTwentyFourOrdinals[];
    private static int resultTwentyFiveOrdinals[];
    private static int resultTwentySixOrdinals[];
    private static int resultTwentySevenOrdinals[];
    private static int resultTwentyEightOrdinals[];
    private static int resultTwentyNineOrdinals[];
    private static int resultThirtyOrdinals[];
    private static int resultThirtyOneOrdinals[];
    private static int resultThirtyTwoOrdinals[];
    private static int resultThirtyThreeOrdinals[];
    private static int resultThirtyFourOrdinals[];
    static final int $SwitchMap$com$a$a$a$jz[];
    static final int $SwitchMap$com$a$a$a$kx[];
    static final int $SwitchMap$com$a$a$a$iv[];
    static final int $SwitchMap$com$a$a$a$dv[];
    static final int $SwitchMap$com$a$a$a$lw[];
    static final int $SwitchMap$com$a$a$a$mq[];
    static final int $SwitchMap$com$a$a$a$kg[];
    static final int $SwitchMap$com$a$a$a$eb[];
    static final int $SwitchMap$com$a$a$a$an[];
    private static int errorKindOrdinals[] = new int[cl.values().length];

    static 
    {
        try
        {
            errorKindOrdinals[cl.USER_EXCEPTION.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            errorKindOrdinals[cl.NOT_FOUND_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            errorKindOrdinals[cl.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        authTokenParamOrdinals = new int[ca.values().length];
        try
        {
            authTokenParamOrdinals[ca.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authTokenParamOrdinals[ca.PARAMETERS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultKindOrdinals = new int[hd.values().length];
        try
        {
            resultKindOrdinals[hd.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultKindOrdinals[hd.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultKindOrdinals[hd.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultKindOrdinals[hd.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authOnlyOrdinals = new int[js.values().length];
        try
        {
            authOnlyOrdinals[js.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultCodeOrdinals = new int[fn.values().length];
        try
        {
            resultCodeOrdinals[fn.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultCodeOrdinals[fn.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultCodeOrdinals[fn.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultCodeOrdinals[fn.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        shareKeyOrdinals = new int[mu.values().length];
        try
        {
            shareKeyOrdinals[mu.SHARE_KEY.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            shareKeyOrdinals[mu.AUTHENTICATION_TOKEN.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultStatusOrdinals = new int[hb.values().length];
        try
        {
            resultStatusOrdinals[hb.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultStatusOrdinals[hb.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultStatusOrdinals[hb.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultStatusOrdinals[hb.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authLinkedIdOrdinals = new int[ez.values().length];
        try
        {
            authLinkedIdOrdinals[ez.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authLinkedIdOrdinals[ez.LINKED_NOTEBOOK_ID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultOutcomeOrdinals = new int[lz.values().length];
        try
        {
            resultOutcomeOrdinals[lz.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultOutcomeOrdinals[lz.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultOutcomeOrdinals[lz.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultOutcomeOrdinals[lz.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authOnlyTwoOrdinals = new int[fi.values().length];
        try
        {
            authOnlyTwoOrdinals[fi.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultTypeTwoOrdinals = new int[mf.values().length];
        try
        {
            resultTypeTwoOrdinals[mf.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTypeTwoOrdinals[mf.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTypeTwoOrdinals[mf.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTypeTwoOrdinals[mf.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { } 
        authLinkedNotebookOrdinals = new int[kr.values().length];
        try
        {
            authLinkedNotebookOrdinals[kr.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authLinkedNotebookOrdinals[kr.LINKED_NOTEBOOK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultFlagOrdinals = new int[da.values().length];
        try
        {
            resultFlagOrdinals[da.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFlagOrdinals[da.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFlagOrdinals[da.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFlagOrdinals[da.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        authLinkedBookOrdinals = new int[eh.values().length];
        try
        {
            authLinkedBookOrdinals[eh.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authLinkedBookOrdinals[eh.LINKED_NOTEBOOK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultSlotOrdinals = new int[bx.values().length];
        try
        {
            resultSlotOrdinals[bx.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSlotOrdinals[bx.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSlotOrdinals[bx.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSlotOrdinals[bx.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        sharedIdsOrdinals = new int[as.values().length];
        try
        {
            sharedIdsOrdinals[as.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            sharedIdsOrdinals[as.SHARED_NOTEBOOK_IDS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultRankOrdinals = new int[cc.values().length];
        try
        {
            resultRankOrdinals[cc.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultRankOrdinals[cc.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultRankOrdinals[cc.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultRankOrdinals[cc.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authSingleOrdinals = new int[ii.values().length];
        try
        {
            authSingleOrdinals[ii.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultLevelOrdinals = new int[ce.values().length];
        try
        {
            resultLevelOrdinals[ce.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultLevelOrdinals[ce.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultLevelOrdinals[ce.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultLevelOrdinals[ce.SYSTEM_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        sharedNotebookOrdinals = new int[ee.values().length];
        try
        {
            sharedNotebookOrdinals[ee.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            sharedNotebookOrdinals[ee.SHARED_NOTEBOOK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        systemFirstOrdinals = new int[kb.values().length];
        try
        {
            systemFirstOrdinals[kb.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            systemFirstOrdinals[kb.SYSTEM_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            systemFirstOrdinals[kb.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        userIdUriOrdinals = new int[jq.values().length];
        try
        {
            userIdUriOrdinals[jq.USER_ID.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            userIdUriOrdinals[jq.PUBLIC_URI.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultThreeOrdinals = new int[ge.values().length];
        try
        {
            resultThreeOrdinals[ge.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThreeOrdinals[ge.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThreeOrdinals[ge.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        adParamOrdinals = new int[cd.values().length];
        try
        {
            adParamOrdinals[cd.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            adParamOrdinals[cd.AD_PARAMETERS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultTripleOrdinals = new int[iy.values().length];
        try
        {
            resultTripleOrdinals[iy.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTripleOrdinals[iy.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTripleOrdinals[iy.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        adParamTwoOrdinals = new int[lm.values().length];
        try
        {
            adParamTwoOrdinals[lm.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            adParamTwoOrdinals[lm.AD_PARAMETERS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultTrioOrdinals = new int[ka.values().length];
        try
        {
            resultTrioOrdinals[ka.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTrioOrdinals[ka.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTrioOrdinals[ka.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        authOnlyEightOrdinals = new int[go.values().length];
        try
        {
            authOnlyEightOrdinals[go.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultQuadOrdinals = new int[me.values().length];
        try
        {
            resultQuadOrdinals[me.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultQuadOrdinals[me.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultQuadOrdinals[me.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultQuadOrdinals[me.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authGuidOrdinals = new int[v.values().length];
        try
        {
            authGuidOrdinals[v.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authGuidOrdinals[v.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultFourOrdinals = new int[ku.values().length];
        try
        {
            resultFourOrdinals[ku.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourOrdinals[ku.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourOrdinals[ku.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourOrdinals[ku.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authGuidTwoOrdinals = new int[ju.values().length];
        try
        {
            authGuidTwoOrdinals[ju.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authGuidTwoOrdinals[ju.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultFiveOrdinals = new int[bm.values().length];
        try
        {
            resultFiveOrdinals[bm.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFiveOrdinals[bm.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFiveOrdinals[bm.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFiveOrdinals[bm.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authGuidThreeOrdinals = new int[fx.values().length];
        try
        {
            authGuidThreeOrdinals[fx.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authGuidThreeOrdinals[fx.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultSixOrdinals = new int[hq.values().length];
        try
        {
            resultSixOrdinals[hq.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixOrdinals[hq.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixOrdinals[hq.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixOrdinals[hq.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        noteContentOrdinals = new int[u.values().length];
        try
        {
            noteContentOrdinals[u.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteContentOrdinals[u.NOTE_GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteContentOrdinals[u.CONTENT_HASH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteContentOrdinals[u.WITH_DATA.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteContentOrdinals[u.WITH_RECOGNITION.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteContentOrdinals[u.WITH_ALTERNATE_DATA.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        resultSevenOrdinals = new int[gg.values().length];
        try
        {
            resultSevenOrdinals[gg.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSevenOrdinals[gg.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSevenOrdinals[gg.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSevenOrdinals[gg.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        authGuidFourOrdinals = new int[ad.values().length];
        try
        {
            authGuidFourOrdinals[ad.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            authGuidFourOrdinals[ad.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultEightOrdinals = new int[lh.values().length];
        try
        {
            resultEightOrdinals[lh.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEightOrdinals[lh.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEightOrdinals[lh.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEightOrdinals[lh.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        resourceOrdinals = new int[fh.values().length];
        try
        {
            resourceOrdinals[fh.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceOrdinals[fh.RESOURCE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultNineOrdinals = new int[mg.values().length];
        try
        {
            resultNineOrdinals[mg.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineOrdinals[mg.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineOrdinals[mg.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineOrdinals[mg.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        resourceAttrOrdinals = new int[eq.values().length];
        try
        {
            resourceAttrOrdinals[eq.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceAttrOrdinals[eq.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceAttrOrdinals[eq.WITH_DATA.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceAttrOrdinals[eq.WITH_RECOGNITION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceAttrOrdinals[eq.WITH_ATTRIBUTES.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resourceAttrOrdinals[eq.WITH_ALTERNATE_DATA.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        resultTenOrdinals = new int[lr.values().length];
        try
        {
            resultTenOrdinals[lr.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTenOrdinals[lr.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTenOrdinals[lr.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTenOrdinals[lr.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        noteResourceOrdinals = new int[ek.values().length];
        try
        {
            noteResourceOrdinals[ek.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteResourceOrdinals[ek.NOTE_GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteResourceOrdinals[ek.UPDATE_SEQUENCE_NUM.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteResourceOrdinals[ek.WITH_RESOURCES_DATA.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteResourceOrdinals[ek.WITH_RESOURCES_RECOGNITION.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteResourceOrdinals[ek.WITH_RESOURCES_ALTERNATE_DATA.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        resultElevenOrdinals = new int[av.values().length];
        try
        {
            resultElevenOrdinals[av.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultElevenOrdinals[av.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultElevenOrdinals[av.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultElevenOrdinals[av.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        noteGuidOrdinals = new int[il.values().length];
        try
        {
            noteGuidOrdinals[il.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteGuidOrdinals[il.NOTE_GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultTwelveOrdinals = new int[dh.values().length];
        try
        {
            resultTwelveOrdinals[dh.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwelveOrdinals[dh.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwelveOrdinals[dh.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwelveOrdinals[dh.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        toNotebookOrdinals = new int[cb.values().length];
        try
        {
            toNotebookOrdinals[cb.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            toNotebookOrdinals[cb.NOTE_GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            toNotebookOrdinals[cb.TO_NOTEBOOK_GUID.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        resultThirteenOrdinals = new int[la.values().length];
        try
        {
            resultThirteenOrdinals[la.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultThirteenOrdinals[la.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultThirteenOrdinals[la.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        authTokenOnlyOrdinals = new int[he.values().length];
        try
        {
            authTokenOnlyOrdinals[he.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultFourteenOrdinals = new int[km.values().length];
        try
        {
            resultFourteenOrdinals[km.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourteenOrdinals[km.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourteenOrdinals[km.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultFourteenOrdinals[km.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        noteGuidsOrdinals = new int[hk.values().length];
        try
        {
            noteGuidsOrdinals[hk.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            noteGuidsOrdinals[hk.NOTE_GUIDS.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
  
        
        resultFifteenOrdinals = new int[cz.values().length];
        try
        {
            resultFifteenOrdinals[cz.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultFifteenOrdinals[cz.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultFifteenOrdinals[cz.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultFifteenOrdinals[cz.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidKindOrdinals = new int[mj.values().length];
        try
        {
            guidKindOrdinals[mj.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            guidKindOrdinals[mj.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$jz = new int[jz.values().length];
        try
        {
            $SwitchMap$com$a$a$a$jz[jz.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$jz[jz.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$jz[jz.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$jz[jz.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidKindTwoOrdinals = new int[hh.values().length];
        try
        {
            guidKindTwoOrdinals[hh.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            guidKindTwoOrdinals[hh.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$kx = new int[kx.values().length];
        try
        {
            $SwitchMap$com$a$a$a$kx[kx.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kx[kx.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kx[kx.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kx[kx.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        noteKindOrdinals = new int[lq.values().length];
        try
        {
            noteKindOrdinals[lq.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            noteKindOrdinals[lq.NOTE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$iv = new int[iv.values().length];
        try
        {
            $SwitchMap$com$a$a$a$iv[iv.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$iv[iv.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$iv[iv.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$iv[iv.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
   
        noteKindTwoOrdinals = new int[gb.values().length];
        try
        {
            noteKindTwoOrdinals[gb.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            noteKindTwoOrdinals[gb.NOTE.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultSixteenOrdinals = new int[ig.values().length];
        try
        {
            resultSixteenOrdinals[ig.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixteenOrdinals[ig.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixteenOrdinals[ig.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSixteenOrdinals[ig.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidKindThreeOrdinals = new int[ks.values().length];
        try
        {
            guidKindThreeOrdinals[ks.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidKindThreeOrdinals[ks.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultSeventeenOrdinals = new int[cm.values().length];
        try
        {
            resultSeventeenOrdinals[cm.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSeventeenOrdinals[cm.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSeventeenOrdinals[cm.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultSeventeenOrdinals[cm.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidKindFourOrdinals = new int[fg.values().length];
        try
        {
            guidKindFourOrdinals[fg.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidKindFourOrdinals[fg.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$dv = new int[dv.values().length];
        try
        {
            $SwitchMap$com$a$a$a$dv[dv.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$dv[dv.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$dv[dv.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$dv[dv.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidKindFiveOrdinals = new int[fr.values().length];
        try
        {
            guidKindFiveOrdinals[fr.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidKindFiveOrdinals[fr.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$lw = new int[lw.values().length];
        try
        {
            $SwitchMap$com$a$a$a$lw[lw.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$lw[lw.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$lw[lw.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$lw[lw.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        contentOrdinals = new int[jv.values().length];
        try
        {
            contentOrdinals[jv.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            contentOrdinals[jv.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            contentOrdinals[jv.WITH_CONTENT.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            contentOrdinals[jv.WITH_RESOURCES_DATA.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            contentOrdinals[jv.WITH_RESOURCES_RECOGNITION.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            contentOrdinals[jv.WITH_RESOURCES_ALTERNATE_DATA.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        
        resultEighteenOrdinals = new int[lx.values().length];
        try
        {
            resultEighteenOrdinals[lx.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEighteenOrdinals[lx.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEighteenOrdinals[lx.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultEighteenOrdinals[lx.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        filterTrashOrdinals = new int[ai.values().length];
        try
        {
            filterTrashOrdinals[ai.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            filterTrashOrdinals[ai.FILTER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            filterTrashOrdinals[ai.WITH_TRASH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$mq = new int[mq.values().length];
        try
        {
            $SwitchMap$com$a$a$a$mq[mq.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$mq[mq.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$mq[mq.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$mq[mq.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        filterOffsetOrdinals = new int[gu.values().length];
        try
        {
            filterOffsetOrdinals[gu.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            filterOffsetOrdinals[gu.FILTER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            filterOffsetOrdinals[gu.OFFSET.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            filterOffsetOrdinals[gu.MAX_NOTES.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        resultNineteenOrdinals = new int[jx.values().length];
        try
        {
            resultNineteenOrdinals[jx.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineteenOrdinals[jx.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineteenOrdinals[jx.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultNineteenOrdinals[jx.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidFilterOrdinals = new int[ef.values().length];
        try
        {
            guidFilterOrdinals[ef.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidFilterOrdinals[ef.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultTwentyOrdinals = new int[dl.values().length];
        try
        {
            resultTwentyOrdinals[dl.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyOrdinals[dl.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyOrdinals[dl.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyOrdinals[dl.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        searchOrdinals = new int[hj.values().length];
        try
        {
            searchOrdinals[hj.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            searchOrdinals[hj.SEARCH.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultTwentyOneOrdinals = new int[hr.values().length];
        try
        {
            resultTwentyOneOrdinals[hr.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyOneOrdinals[hr.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyOneOrdinals[hr.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        searchTwoOrdinals = new int[gr.values().length];
        try
        {
            searchTwoOrdinals[gr.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            searchTwoOrdinals[gr.SEARCH.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultTwentyTwoOrdinals = new int[ho.values().length];
        try
        {
            resultTwentyTwoOrdinals[ho.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentyTwoOrdinals[ho.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentyTwoOrdinals[ho.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentyTwoOrdinals[ho.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidOnlyOrdinals = new int[ie.values().length];
        try
        {
            guidOnlyOrdinals[ie.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidOnlyOrdinals[ie.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultTwentyThreeOrdinals = new int[i.values().length];
        try
        {
            resultTwentyThreeOrdinals[i.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyThreeOrdinals[i.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyThreeOrdinals[i.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        authOnlyThreeOrdinals = new int[z.values().length];
        try
        {
            authOnlyThreeOrdinals[z.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
       
        
        resultTwentyFourOrdinals = new int[cw.values().length];
        try
        {
            resultTwentyFourOrdinals[cw.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFourOrdinals[cw.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFourOrdinals[cw.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFourOrdinals[cw.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidPairOrdinals = new int[lc.values().length];
        try
        {
            guidPairOrdinals[lc.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidPairOrdinals[lc.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        
        exceptionOnlyOrdinals = new int[ey.values().length];
        try
        {
            exceptionOnlyOrdinals[ey.USER_EXCEPTION.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            exceptionOnlyOrdinals[ey.SYSTEM_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            exceptionOnlyOrdinals[ey.NOT_FOUND_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        guidPairTwoOrdinals = new int[gx.values().length];
        try
        {
            guidPairTwoOrdinals[gx.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidPairTwoOrdinals[gx.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }

        resultTwentyFiveOrdinals = new int[ml.values().length];
        try
        {
            resultTwentyFiveOrdinals[ml.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFiveOrdinals[ml.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFiveOrdinals[ml.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyFiveOrdinals[ml.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        tagOrdinals = new int[d.values().length];
        try
        {
            tagOrdinals[d.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            tagOrdinals[d.TAG.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
  
        resultTwentySixOrdinals = new int[jb.values().length];
        try
        {
            resultTwentySixOrdinals[jb.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySixOrdinals[jb.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySixOrdinals[jb.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySixOrdinals[jb.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        tagTwoOrdinals = new int[ab.values().length];
        try
        {
            tagTwoOrdinals[ab.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            tagTwoOrdinals[ab.TAG.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        $SwitchMap$com$a$a$a$kg = new int[kg.values().length];
        try
        {
            $SwitchMap$com$a$a$a$kg[kg.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kg[kg.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kg[kg.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$kg[kg.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        guidTripleOrdinals = new int[bt.values().length];
        try
        {
            guidTripleOrdinals[bt.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            guidTripleOrdinals[bt.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultTwentySevenOrdinals = new int[fm.values().length];
        try
        {
            resultTwentySevenOrdinals[fm.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySevenOrdinals[fm.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySevenOrdinals[fm.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            resultTwentySevenOrdinals[fm.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        notebookGuidOrdinals = new int[cn.values().length];
        try
        {
            notebookGuidOrdinals[cn.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            notebookGuidOrdinals[cn.NOTEBOOK_GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultTwentyEightOrdinals = new int[df.values().length];
        try
        {
            resultTwentyEightOrdinals[df.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyEightOrdinals[df.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyEightOrdinals[df.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        authOnlyFourOrdinals = new int[db.values().length];
        try
        {
            authOnlyFourOrdinals[db.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultTwentyNineOrdinals = new int[mv.values().length];
        try
        {
            resultTwentyNineOrdinals[mv.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyNineOrdinals[mv.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyNineOrdinals[mv.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultTwentyNineOrdinals[mv.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        guidQuadOrdinals = new int[jp.values().length];
        try
        {
            guidQuadOrdinals[jp.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            guidQuadOrdinals[jp.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        resultThirtyOrdinals = new int[ax.values().length];
        try
        {
            resultThirtyOrdinals[ax.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyOrdinals[ax.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyOrdinals[ax.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyOrdinals[ax.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        notebookOrdinals = new int[mt.values().length];
        try
        {
            notebookOrdinals[mt.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            notebookOrdinals[mt.NOTEBOOK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$eb = new int[eb.values().length];
        try
        {
            $SwitchMap$com$a$a$a$eb[eb.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$eb[eb.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$eb[eb.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
      
        notebookTwoOrdinals = new int[bb.values().length];
        try
        {
            notebookTwoOrdinals[bb.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            notebookTwoOrdinals[bb.NOTEBOOK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        resultThirtyOneOrdinals = new int[dj.values().length];
        try
        {
            resultThirtyOneOrdinals[dj.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyOneOrdinals[dj.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyOneOrdinals[dj.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        authOnlyFiveOrdinals = new int[bc.values().length];
        try
        {
            authOnlyFiveOrdinals[bc.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        resultThirtyTwoOrdinals = new int[hu.values().length];
        try
        {
           resultThirtyTwoOrdinals[hu.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyTwoOrdinals[hu.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyTwoOrdinals[hu.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyTwoOrdinals[hu.NOT_FOUND_EXCEPTION.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        
        guidSimpleOrdinals = new int[q.values().length];
        try
        {
            guidSimpleOrdinals[q.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        
        try
        {
            guidSimpleOrdinals[q.GUID.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        
        $SwitchMap$com$a$a$a$an = new int[an.values().length];
        try
        {
            $SwitchMap$com$a$a$a$an[an.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$an[an.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$a$a$a$an[an.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
    
        authOnlySixOrdinals = new int[ld.values().length];
        try
        {
            authOnlySixOrdinals[ld.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        resultThirtyThreeOrdinals = new int[cy.values().length];
        try
        {
           resultThirtyThreeOrdinals[cy.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyThreeOrdinals[cy.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyThreeOrdinals[cy.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        syncFilterOrdinals = new int[ak.values().length];
        try
        {
            syncFilterOrdinals[ak.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            syncFilterOrdinals[ak.AFTER_USN.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            syncFilterOrdinals[ak.MAX_ENTRIES.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            syncFilterOrdinals[ak.FULL_SYNC_ONLY.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
 
        resultThirtyFourOrdinals = new int[br.values().length];
        try
        {
           resultThirtyFourOrdinals[br.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyFourOrdinals[br.USER_EXCEPTION.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            resultThirtyFourOrdinals[br.SYSTEM_EXCEPTION.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        
        authOnlySevenOrdinals = new int[dd.values().length];
        try
        {
            authOnlySevenOrdinals[dd.AUTHENTICATION_TOKEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
    }
}
