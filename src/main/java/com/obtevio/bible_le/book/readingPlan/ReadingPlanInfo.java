package com.obtevio.bible_le.book.readingPlan;

/** A reading plan, from the catalogue or from the ReadingPlan table */

final class ReadingPlanInfo
{
    private ReadingPlanBook owner;

    // The catalogue name the plan file is found by
    private final String bookName;

    // The name the plan is started and shown under
    private final String planName;

    // The plan file: a catalogue file name, or the path of a .crf file
    private final String fileName;

    // Whether a missing plan file can be downloaded
    private final boolean downloadable;

    // Constructor for a catalogue plan, which can be downloaded
    ReadingPlanInfo(ReadingPlanBook owner, final String id, final String name, final String description, final String fileName)
    {
        this.owner = owner;
        this.bookName = name;
        this.planName = name;
        this.fileName = fileName;
        this.downloadable = true;
    }

    // Constructor for a plan of the ReadingPlan table
    ReadingPlanInfo(ReadingPlanBook owner, final long id, final String bookName, final String planName, final String description, final String fileName, final boolean downloadable)
    {
        this.owner = owner;
        this.bookName = bookName;
        this.planName = planName;
        this.fileName = fileName;
        this.downloadable = downloadable;
    }

    // Returns the plan name
    public final String getPlanName()
    {
        return planName;
    }

    // Returns the plan file
    public final String getFileName()
    {
        return fileName;
    }

    // Says whether a missing plan file can be downloaded
    public final boolean isDownloadable()
    {
        return downloadable;
    }

    // Returns the catalogue name the download is found by
    public final String getBookName()
    {
        return bookName;
    }
}
