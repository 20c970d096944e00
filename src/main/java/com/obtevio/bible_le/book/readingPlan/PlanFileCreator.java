package com.obtevio.bible_le.book.readingPlan;

import android.util.Log;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.entity.ReadingPlan;
import com.obtevio.bible_le.util.BibleUtils;
import com.obtevio.query.Criterion;
import com.obtevio.query.WhereClause;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Background thread which creates a .crf plan file and stores a reference in the app's database
 */
final class PlanFileCreator extends Thread
{
    /** The editor for this instance */
    final PlanEditor editor;
    /** The name of the plan */
    private final String planName;
    /** The reference scopes for the plan */
    private final int[] passages;
    /** The unit of time for the plan period */
    private final int periodUnit;
    /** The count of periods for the plan */
    private final int periodCount;
    /** The ordering for the plan */
    private final int orderByFrequency;
    /** The description for the plan */
    private final String planDescription;
    
    /**
     * Default Constructor
     * Sets the editor and plan instance fields
     * 
     * @param editor - The editor for this instance
     * @param planName - The name of the plan
     * @param passages - The reference scopes for the plan
     * @param periodUnit - The unit of time for the plan period
     * @param periodCount - The count of periods for the plan
     * @param orderByFrequency - The ordering for the plan
     * @param planDescription - The description for the plan
     */
    PlanFileCreator(
        PlanEditor editor,
        String planName,
        int[] passages,
        int periodUnit,
        int periodCount,
        int orderByFrequency,
        String planDescription
    )
    {
        super();
        this.editor = editor;
        this.planName = planName;
        this.passages = passages;
        this.periodUnit = periodUnit;
        this.periodCount = periodCount;
        this.orderByFrequency = orderByFrequency;
        this.planDescription = planDescription;
    }
    
    /**
     * Runs off the UI thread. Every progress, error and success update is posted through
     * editor.handler rather than touching views here.
     */
    @Override
    public final void run()
    {
        // Only an exactly empty name is rejected here; a name of spaces passes this check.
        boolean valid = !"".equals(planName);
        String invalidReason = null;
        
        // Plan name should not be blank
        if (!valid)
        {
            invalidReason = editor.getResources().getString(R.string.lbl_save_error_blankName);
        }
        else
        {
            WhereClause where = new WhereClause();
            where.add(new Criterion("PlanName", planName));
            // Names must be unique in the ReadingPlan table, matched on PlanName exactly as typed.
            if (BibleUtils.getDatabase().query("ReadingPlan", where, null).length > 0)
            {
                invalidReason = editor.getResources().getString(R.string.lbl_save_error_duplicateName);
                valid = false;
            }
            else
            {
                // A duplicate passage only clears valid. The period and load calculation below
                // still runs, but the file is written only when valid is still true.
                if (passages.length > 1)
                {
                    invalidReason = "";
                    // Passage 1 and 2 should not be the same
                    if (passages[0] == passages[1])
                    {
                        invalidReason = editor.getResources().getString(R.string.lbl_save_error_duplicatePassage);
                        valid = false;
                    }
                    
                    // Passage 3 should not be the same as passage 1 or 2
                    if (passages.length > 2)
                    {
                        if (passages[0] == passages[2]
                            || passages[1] == passages[2])
                        {
                            invalidReason = editor.getResources().getString(R.string.lbl_save_error_duplicatePassage);
                            valid = false;
                        }
                    }
                }
                else
                {
                    invalidReason = "";
                }
                
                // Calculate plan period
                Calendar calStart = Calendar.getInstance();
                Calendar calEnd = Calendar.getInstance();
                // Unit positions are 0 days, 1 weeks, 2 months; any other value is treated as
                // years. One extra unit is always added. For example, unit 1 with count 2 spans 3
                // weeks, or 21 daily steps.
                switch (periodUnit)
                {
                case 0:
                    //Days
                    calEnd.add(Calendar.DAY_OF_MONTH, periodCount + 1);
                    break;
                case 1:
                    //Weeks
                    calEnd.add(Calendar.WEEK_OF_MONTH, periodCount + 1);
                    break;
                case 2:
                    //Months
                    calEnd.add(Calendar.MONTH, periodCount + 1);
                    break;
                default:
                    //Years
                    calEnd.add(Calendar.YEAR, periodCount + 1);
                    break;
                }
                // One plan step per calendar day, rounded to the nearest whole day. The divisor
                // 86,400,000 fits in an int.
                int totalSteps = (int) Math.round
                (
                    (double) (calEnd.getTimeInMillis() - calStart.getTimeInMillis())
                    /
                    (1000 * 60 * 60 * 24) //1000ms * 60secs * 60mins * 24hrs
                );
                
                //Get array of chapter counts
                int[] chapCounts = editor.getResources().getIntArray(R.array.book_chapter_count);
                //Set step metrics for each passage
                int[] stepSize = new int[passages.length];
                float[] passageLoad = new float[passages.length];
                //Book scopes for each passage
                int[][] passageScopes = new int[passages.length][];
                // Posted before calculation starts. SetMaxProgressTask doubles this value because
                // each step is counted once when calculated and once when written.
                editor.handler.post(new SetMaxProgressTask(this, totalSteps));
                
                //Get book frequency order
                Hashtable<Integer,Integer> freqMap = BibleUtils.getChapterOverrides();
                
                for (int ppos = 0; ppos < passages.length; ppos++)
                {
                    // Values up to 16 are grouped selections expanded to several books. Larger
                    // values are single books: book = value - 16, and its chapter count is at
                    // index value - 17. For example, 17 gives book 1 at chapCounts[0].
                    if (passages[ppos] <= 16)
                    {
                        stepSize[ppos] = 0;
                        //Get book numbers per passage reference
                        Integer[] books = BibleUtils.getBookNumbers(passages[ppos]);
                        //Set book scopes for current passage
                        passageScopes[ppos] = new int[books.length];
                        
                        int bookstep = 0;
                        //Process each book in the passage
                        for (Integer book : books)
                        {
                            //Add count of chapters in book to total for passage
                            stepSize[ppos] += chapCounts[book - 1];
                            //If sort order based on book frequency
                            if ((orderByFrequency == 1) && freqMap.containsKey(book))
                            {
                                //Then add the chapter override total
                                stepSize[ppos] += freqMap.get(book);
                            }
                            //Set book scope for step
                            passageScopes[ppos][bookstep] = book;
                            
                            bookstep++;
                        }
                    }
                    else
                    {
                        //Set book scope for single book to current passage
                        passageScopes[ppos] = new int[1];
                        passageScopes[ppos][0] = passages[ppos] - 16;
                        //Set step size as count of chapters in book
                        stepSize[ppos] = chapCounts[passages[ppos] - 17];
                    }
                    
                    //Calculate load per day for current passage
                    passageLoad[ppos] = (float) stepSize[ppos] / totalSteps;
                    //Ensure load reflects at least one chapter per day
                    if (passageLoad[ppos] < 1)
                    {
                        passageLoad[ppos] = 1;
                    }
                }
                
                if (valid)
                {
                    //Set current book scope position per passage
                    int[] curPos = new int[passages.length];
                    //Set next book scope position per passage
                    int[] nextPos = new int[passages.length];
                    //Set current chapter position per passage
                    int[] curChap = new int[passages.length];
                    //Set next chapter position per passage
                    int[] nextChap = new int[passages.length];
                    //Set chapter increase intervals (rounding up) per passage
                    int[] interHigh = new int[passages.length];
                    //Set chapter increase intervals (rounding down) per passage
                    int[] interLow = new int[passages.length];
                    //Set maximum count of high interval load per passage
                    int[] passageMax = new int[passages.length];
                    //Set step size of high interval load per passage
                    int[] passageInter = new int[passages.length];
                    //Set count of high interval load per passage
                    int[] passageCount = new int[passages.length];
                    
                    for (int ppos = 0; ppos < passages.length; ppos++)
                    {
                        //Start at first book scope and first chapter
                        curPos[ppos] = 0;
                        nextPos[ppos] = 0;
                        curChap[ppos] = 1;
                        
                        //Set rounded daily load
                        interHigh[ppos] = (int) Math.ceil(passageLoad[ppos]);
                        interLow[ppos] = (int) Math.floor(passageLoad[ppos]);
                        passageInter[ppos] = (int) Math.floor(1 / (passageLoad[ppos] - interLow[ppos]));
                        passageMax[ppos] = (int) Math.ceil(totalSteps / (1 / (passageLoad[ppos] - interLow[ppos])));
                    }
                    
                    //Plan file data array
                    int[][][][] data_alt = new int[totalSteps][passages.length][][];
                    
                    if (orderByFrequency == 1)
                    {
                        //Initialize list for storing all possible passage references
                        ArrayList<int[]> refList = new ArrayList<int[]>();
                        //Get all possible passage references
                        int[][] ranges = BibleUtils.getPassageRanges();
                        //Process range
                        for (int rcount = 0; rcount < ranges.length; rcount++)
                        {
                            //Add each chapter in range
                            for (int chapnum = ranges[rcount][1]; chapnum <= ranges[rcount][2]; chapnum++)
                            {
                                int[] chapter = new int[2];
                                chapter[0] = ranges[rcount][0]; //Book number
                                chapter[1] = chapnum;
                                refList.add(chapter);
                            }
                        }
                        
                        //Count of chapters read so far for each passage
                        int[] freqPos = new int[passages.length];
                        Arrays.fill(freqPos, 0);
                        
                        //Running chapter target for each passage
                        int[] stepCount = new int[passages.length];
                        Arrays.fill(stepCount, 0);
                        
                        //Position of reference list
                        int[] listPos = new int[passages.length];
                        
                        //Beginning of current read block from reference list
                        ArrayList<int[]> beginList = new ArrayList<int[]>();
                        //End of current read block from reference list
                        ArrayList<int[]> endList = new ArrayList<int[]>();
                        
                        //Chapters to read in the current step
                        int interDiv;
                        
                        //Precalc string for plan to search
                        String[] planOutlines = new String[passages.length];
                        for (int ppos = 0; ppos < passages.length; ppos++)
                        {
                            // Arrays.toString gives "[1, 2, 3]". The four patterns below match a
                            // book as the first, middle, last or only element, so book 1 never
                            // matches inside 12.
                            planOutlines[ppos] = Arrays.toString(passageScopes[ppos]);
                        }
                        
                        //Process plan period
                        for (int pperiod = 0; pperiod < totalSteps; pperiod++)
                        {
                            //Process passages
                            for (int ppos = 0; ppos < passages.length; ppos++)
                            {
                                //Check for extra chapter
                                if (((pperiod % passageInter[ppos]) == 0)
                                   &&
                                   (passageCount[ppos] < passageMax[ppos]))
                                {
                                    //High interval load
                                    interDiv = interHigh[ppos];
                                    passageCount[ppos]++;
                                }
                                else
                                {
                                    //Low interval load
                                    interDiv = interLow[ppos];
                                }
                                
                                //Current book number in read block
                                int curBook;
                                //Add chapters of this step to the running target
                                stepCount[ppos] += interDiv;
                                //Current book count in read block
                                int interBooks = 1;
                                //Collect read blocks until the running target is reached
                                while (true)
                                {
                                    //Add new coordinates for next read block
                                    beginList.add(new int[2]);
                                    endList.add(new int[2]);
                                    
                                    //Skip to valid chapter
                                    do
                                    {
                                        // This skips references outside the passage's books and
                                        // wraps at the end of the list. It requires at least one
                                        // reference in the list to belong to the passage.
                                        curBook = refList.get(listPos[ppos])[0];
                                        if
                                        (
                                            (planOutlines[ppos].indexOf(", " + curBook + ",") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf("[" + curBook + ",") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf(", " + curBook + "]") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf("[" + curBook + "]") >= 0)
                                        )
                                        {
                                            break;
                                        }
                                        
                                        //Move to next reference
                                        listPos[ppos]++;
                                        
                                        //Restart reference list position if at end of list
                                        if (listPos[ppos] >= refList.size())
                                        {
                                            listPos[ppos] = 0;
                                        }
                                    } while (true);
                                    
                                    //Add coordinates for beginning of read block
                                    beginList.get(interBooks - 1)[0] = refList.get(listPos[ppos])[0];
                                    beginList.get(interBooks - 1)[1] = refList.get(listPos[ppos])[1];
                                    
                                    freqPos[ppos]++;
                                    // A block is extended only through consecutive chapters of the
                                    // same in-scope book, and never past the end of the list. A
                                    // block therefore never crosses a book boundary or wraps.
                                    while
                                    (
                                        (freqPos[ppos] < stepCount[ppos])
                                        &&
                                        (listPos[ppos] < (refList.size() - 1))
                                        &&
                                        (
                                            (planOutlines[ppos].indexOf(", " + refList.get(listPos[ppos] + 1)[0] + ",") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf("[" + refList.get(listPos[ppos] + 1)[0] + ",") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf(", " + refList.get(listPos[ppos] + 1)[0] + "]") >= 0)
                                            ||
                                            (planOutlines[ppos].indexOf("[" + refList.get(listPos[ppos] + 1)[0] + "]") >= 0)
                                        )
                                        &&
                                        (refList.get(listPos[ppos] + 1)[0] == beginList.get(interBooks - 1)[0])
                                        &&
                                        (refList.get(listPos[ppos] + 1)[1] == (refList.get(listPos[ppos])[1] + 1))
                                    )
                                    {
                                        listPos[ppos]++;
                                        freqPos[ppos]++;
                                    }
                                    
                                    //Add coordinates for end of read block
                                    endList.get(interBooks - 1)[0] = refList.get(listPos[ppos])[0];
                                    endList.get(interBooks - 1)[1] = refList.get(listPos[ppos])[1];
                                    
                                    //Increment read block book count if not finished with current step
                                    if (freqPos[ppos] < stepCount[ppos])
                                    {
                                        interBooks++;
                                    }
                                    
                                    //Set next coordinates for next read block to next line in reference list
                                    listPos[ppos]++;
                                    
                                    //Restart reference list position if at end of list
                                    if (listPos[ppos] >= refList.size())
                                    {
                                        listPos[ppos] = 0;
                                    }
                                    
                                    if (freqPos[ppos] >= stepCount[ppos])
                                    {
                                        break;
                                    }
                                }
                                
                                //Create data array for storing reference coordinates
                                data_alt[pperiod][ppos]= new int[interBooks][4];
                                //Add each read block to data array
                                for (int ichap = 0; ichap < interBooks; ichap++)
                                {
                                    //Create array for read block
                                    data_alt[pperiod][ppos][ichap] = new int[] {
                                        beginList.get(ichap)[0], beginList.get(ichap)[1],
                                        endList.get(ichap)[0], endList.get(ichap)[1]
                                    };
                                }
                            }
                            
                            //Increment progress bar
                            editor.handler.post(new CalcStepProgressTask(this));
                        }
                    }
                    else
                    {
                        //Process plan period
                        for (int pperiod = 0; pperiod < totalSteps; pperiod++)
                        {
                            //Process passages
                            for (int ppos = 0; ppos < passages.length; ppos++)
                            {
                                //Set last chapter for current interval plus intermediate chapters
                                //Check for an extra chapter
                                if (((pperiod % passageInter[ppos]) == 0)
                                    &&
                                    (passageCount[ppos] < passageMax[ppos]))
                                {
                                    // nextChap is the inclusive last chapter of the day, so one
                                    // chapter at chapter 5 gives 5 to 5.
                                    nextChap[ppos] = curChap[ppos] + interHigh[ppos] - 1;
                                    passageCount[ppos]++;
                                }
                                else
                                {
                                    nextChap[ppos] = curChap[ppos] + interLow[ppos] - 1;
                                }
                                
                                //Next book scope position is equal to current book scope position
                                nextPos[ppos] = curPos[ppos];
                                //Check for overflow
                                while (nextChap[ppos] > chapCounts[passageScopes[ppos][nextPos[ppos]] - 1])
                                {
                                    //Check for beyond end of book scope
                                    if (nextPos[ppos] < (passageScopes[ppos].length - 1))
                                    {
                                        //Increment book scope position
                                        nextChap[ppos] -= chapCounts[passageScopes[ppos][nextPos[ppos]] - 1];
                                        nextPos[ppos]++;
                                    }
                                    else
                                    {
                                        //Stop at the final chapter in book scope
                                        nextChap[ppos] = chapCounts[passageScopes[ppos][nextPos[ppos]] - 1];
                                    }
                                }
                                
                                //Add a step to the data array for current scope and chapter
                                data_alt[pperiod][ppos] = new int[1][4];
                                data_alt[pperiod][ppos][0] =
                                    new int[]{
                                        passageScopes[ppos][curPos[ppos]], curChap[ppos],
                                        passageScopes[ppos][nextPos[ppos]], nextChap[ppos]
                                    };
                                
                                //Set the current book scope position to the last used
                                curPos[ppos] = nextPos[ppos];
                                //Increment current chapter to the next chapter step
                                curChap[ppos] = nextChap[ppos] + 1;
                                
                                //Check if current chapter is past end of book scope
                                if (curChap[ppos] > chapCounts[passageScopes[ppos][curPos[ppos]] - 1])
                                {
                                    //Check if there are more book scopes for passage
                                    if (curPos[ppos] < (passageScopes[ppos].length - 1))
                                    {
                                        //Increment book scope position by one and chapter minus the last chapter in scope
                                        curChap[ppos] -= chapCounts[passageScopes[ppos][curPos[ppos]] - 1];
                                        curPos[ppos]++;
                                    }
                                    else
                                    {
                                        //Return to first book scope and first chapter
                                        curPos[ppos] = 0;
                                        curChap[ppos] = 1;
                                    }
                                }
                            }
                            
                            //Increment progress bar
                            editor.handler.post(new ChapterStepProgressTask(this));
                        }
                    }
                    
                    //Create the data file in the default destination
                    File baseDir = new File(editor.getResources().getString(R.string.activity_code));
                    File destination;
                    RandomAccessFile fStream = null;
                    try
                    {
                        //Create the plan file
                        destination = File.createTempFile("plan_", ".crf", baseDir);
                        
                        fStream = new RandomAccessFile(destination, "rw");
                        //Write passage count
                        fStream.writeByte(passages.length);
                        //Write period count
                        fStream.writeShort(data_alt.length);
                        
                        //Track scope and step position in file
                        long position = 0;
                        //Write seek position for each plan step
                        for (int pperiod = 0; pperiod < totalSteps; pperiod++)
                        {
                            //Write the current position in the file
                            fStream.writeLong(position);
                             
                            //Process each passage scope in the plan step
                            for (int ppos = 0; ppos < passages.length; ppos++)
                            {
                                //Increment current position by count of scopes (one byte) plus scope size
                                position += 1 + data_alt[pperiod][ppos].length * 4l; //4 bytes per scope
                            }
                        }
                        
                        //Write plan step content
                        for (int pperiod = 0; pperiod < data_alt.length; pperiod++)
                        {
                            for (int ppos = 0; ppos < data_alt[pperiod].length; ppos++)
                            {
                                //Write scope count (one byte = max 255)
                                fStream.writeByte((byte) data_alt[pperiod][ppos].length);
                                
                                for (int scope = 0; scope < data_alt[pperiod][ppos].length; scope++)
                                {
                                    for (int scopeval = 0; scopeval < 4; scopeval++)
                                    {
                                        // writeByte keeps only the low 8 bits, so book and chapter
                                        // numbers must fit in 0–255 to read back unchanged.
                                        fStream.writeByte(data_alt[pperiod][ppos][scope][scopeval]);
                                    }
                                }
                            }
                            
                            //Increment progress bar
                            editor.handler.post(new WriteStepProgressTask(this));
                        }
                        
                        //Close plan file for saving
                        fStream.close();
                        
                        //Create plan reference
                        ReadingPlan refPlan = (ReadingPlan) BibleUtils.getDatabase().newRecord("ReadingPlan");
                        refPlan.setFileName(destination.getAbsolutePath());
                        refPlan.setPlanName(planName);
                        refPlan.setPlanDescription(planDescription);
                        
                        //Save plan reference
                        BibleUtils.getDatabase().save(refPlan);
                        
                    } catch (Exception ex)
                    {
                        // Any failure while writing the file or saving the row is reported with
                        // the same save-error message.
                        Log.e("PlanEditor", "Unable to create plan file and db entry", ex);
                        if (fStream != null)
                        {
                            try
                            {
                                fStream.close();
                            } catch (Exception closeEx)
                            {
                                Log.e("PlanEditor", "Unable to close plan file", closeEx);
                            }
                        }
                        invalidReason = editor.getResources().getString(R.string.msg_save_error_io);
                        valid = false;
                    }
                }
            }
        }
        
        // Exactly one outcome is posted. The dismiss task carries the first validation, duplicate
        // or I/O reason set above.
        if (!valid)
        {
            editor.handler.post(new DismissAndToastTask(this, invalidReason));
        }
        else
        {
            editor.handler.post(new ImportSuccessTask(this, planName));
        }
    }
}
