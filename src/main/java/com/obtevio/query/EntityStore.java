/*
 * Maps Record subclasses to SQLite tables by reflection: a simple class name is resolved inside
 * modelPackage and names the table, and each non-static, non-transient field the class declares is
 * a column reached through its public getX and setX methods. save, find and delete open the
 * database through DatabaseOpenHelper whenever it is null or closed. Rows become records through
 * each class's long constructor, so the id comes from the _ID column.
 */
package com.obtevio.query;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unchecked")
public final class EntityStore {

  private final String modelPackage;
  final String databaseName;
  /**
   * Fixed at 74; DatabaseOpenHelper runs the UPGRADE_DB scripts above the on-disk version up to
   * this one.
   */
  final int databaseVersion;
  final Context context;
  private final DateFormat dateFormat;
  /**
   * Marks a never-inserted record; Record's no-argument constructor assigns the same -1.
   */
  private final long unsetId = -1;
  private DatabaseOpenHelper helper;

  private SQLiteDatabase database;

  public EntityStore(Context context, String modelPackage, String databaseName) {
    this.modelPackage = modelPackage;
    this.databaseName = databaseName;
    this.databaseVersion = 74;
    this.context = context;

    // Make sure that this date/time is always the same
    DateFormatSymbols symbols = new DateFormatSymbols(Locale.ENGLISH);
    // The fixed English locale keeps MMM month abbreviations identical on every device, so the
    // text save writes parses back in readEntity.
    dateFormat = new SimpleDateFormat("yyyy-MMM-dd kk:mm:ss", symbols);
  }

  /**
   * Builds a record from the cursor's current row: _ID goes to the constructor, then each
   * persistent field's column is passed to its setter according to the field's type. Reflection
   * and parse failures are rethrown as RuntimeException.
   */
  private Record readEntity(Cursor cursor, Class className) {

    long Id = cursor.getLong(cursor.getColumnIndex("_ID"));

    // Load the fields
    Field[] fields = EntityStore.getPersistentFields(className);

    try {
      Record entity = newInstance2(className.getSimpleName(), Id);

      for (Field field : fields) {
        // Looked up before the type check, so every persistent field needs a public setter of its
        // exact type, even a field whose type is not read below.
        Method fieldSetter = className.getMethod("set" + field.getName(), new Class[] { field.getType() });

        // use reflection to figure out the field type
        if (field.getType() == int.class) {
          fieldSetter.invoke(entity, new Object[] { cursor.getInt(cursor.getColumnIndex(field.getName())) });

        } else if (field.getType() == double.class) {
          fieldSetter.invoke(entity, new Object[] { cursor.getDouble(cursor.getColumnIndex(field.getName())) });

        } else if (field.getType() == long.class) {
          fieldSetter.invoke(entity, new Object[] { cursor.getLong(cursor.getColumnIndex(field.getName())) });

        } else if (field.getType() == String.class) {
          fieldSetter.invoke(entity, new Object[] { cursor.getString(cursor.getColumnIndex(field.getName())) });

        } else if (field.getType() == Date.class) {
          fieldSetter.invoke(entity, new Object[] { dateFormat.parse(cursor.getString(cursor.getColumnIndex(field.getName()))) });

        }

      }

      return entity;

    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }

  /**
   * Copies every persistent field through its getter and setter pair, whatever its type; save uses
   * it to move values onto the instance rebuilt with the generated id.
   */
  private static Record copyFields(Record fromEntity, Record toEntity) {

    Class className = fromEntity.getClass();

    for (Field field : EntityStore.getPersistentFields(className)) {
      if ((field.getModifiers() & Modifier.FINAL) != 1) {
        try {
          Method fieldGetter = className.getMethod("get" + field.getName(), new Class[] {});
          Method fieldSetter = className.getMethod("set" + field.getName(), new Class[] { field.getType() });

          fieldSetter.invoke(toEntity, new Object[] { fieldGetter.invoke(fromEntity, new Object[] {}) });

        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    }

    return toEntity;
  }

  /**
   * Only fields the class itself declares count, so a subclass never lists Record's inherited _Id;
   * static and transient fields are dropped.
   */
  private static Field[] getPersistentFields(Class className) {

    ArrayList<Field> fields = new ArrayList<Field>();

    // Load the fields
    for (Field field : className.getDeclaredFields()) {
      // This isn't persistent if it is static
      if (((field.getModifiers() & Modifier.STATIC) != Modifier.STATIC)) {

        // Transient fields are not persisted either
        if ((field.getModifiers() & Modifier.TRANSIENT) == Modifier.TRANSIENT) {
          continue;
        }

        fields.add(field);

      }
    }

    return fields.toArray(new Field[0]);
  }

  /**
   * Returns null only if the database is still closed after open; a null where or orderBy leaves
   * out the WHERE or ORDER BY part.
   */
  private Cursor queryCursor(String className, WhereClause where, OrderClause orderBy) {

    Cursor result = null;

    Class record = this.loadClass(className);

    String tableName = record.getSimpleName();

    ArrayList<String> columns = new ArrayList<String>();
    for (Field field : EntityStore.getPersistentFields(record)) {
      columns.add(field.getName());
    }

    String[] columnNameActual = columns.toArray(new String[0]);

    // _ID goes first, so a class declaring fields a and b selects _ID, a, b.
    String[] columnName = new String[columnNameActual.length + 1];
    columnName[0] = "_ID";
    System.arraycopy(columnNameActual, 0, columnName, 1, columnNameActual.length);

    if (this.database == null || !this.database.isOpen()) {
      this.open();
    }

    if (this.database.isOpen()) {

      try {
        result = this.database.query(tableName, columnName, where == null ? null : where.toSql(), null, null, null,
            orderBy != null ? orderBy.toSql() : null);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }

    return result;
  }

  /**
   * The model class needs a constructor taking one long id that this package may call.
   */
  private Record newInstance2(String name, long Id) {

    Class className = loadClass(name);

    try {
      Constructor constructor = className.getDeclaredConstructor(new Class[] { long.class });

      return (Record) constructor.newInstance(new Object[] { new Long(Id) });

    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }

  private Class loadClass(String className) {

    StringBuilder name = new StringBuilder();
    name.append(modelPackage);
    name.append(".");
    name.append(className);

    try {
      return Class.forName(name.toString());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * A null entity is returned as null with nothing written. Id -1 inserts a row and returns a new
   * record; any other id updates the row with that _ID and returns the same object.
   */
  public final Record save(Record entity) {

    Class className = null;

    Record result = entity;

    if (entity != null) {
      className = entity.getClass();

      ContentValues initialValues = new ContentValues();

      Field[] fields = EntityStore.getPersistentFields(className);

      for (Field field : fields) {
        Method fieldGetter;

        if (field.getName().equals("_Id")) {
          continue;
        }

        try {
          fieldGetter = className.getMethod("get" + field.getName(), new Class[] {});

          if (field.getType() == int.class) {
            // Each getter result is cast to the box of the field's type so the matching
            // ContentValues.put overload is chosen.
            initialValues.put(field.getName(), (Integer) fieldGetter.invoke(entity, new Object[] {}));

          } else if (field.getType() == double.class) {
            initialValues.put(field.getName(), (Double) fieldGetter.invoke(entity, new Object[] {}));

          } else if (field.getType() == long.class) {
            initialValues.put(field.getName(), (Long) fieldGetter.invoke(entity, new Object[] {}));

          } else if (field.getType() == String.class) {
            initialValues.put(field.getName(), (String) fieldGetter.invoke(entity, new Object[] {}));

          } else if (field.getType() == Date.class) {
            initialValues.put(field.getName(), dateFormat.format((Date) fieldGetter.invoke(entity, new Object[] {})));

          }

        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }

      if (entity.getId() == unsetId) {

        // Stays -1 if the database remains closed, and insert itself returns -1 when the row
        // cannot be added.
        long newId = entity.getId();

        if (this.database == null || !this.database.isOpen()) {
          this.open();
        }

        if (this.database.isOpen()) {
          // Insert it into the database.
          newId = this.database.insert(className.getSimpleName(), null, initialValues);
        }

        // A Record's id is final, so the saved record is a new instance built with newId and
        // filled by copyFields; callers must keep the returned one.
        result = newInstance2(className.getSimpleName(), newId);
        EntityStore.copyFields(entity, result);

      } else {

        if (this.database == null || !this.database.isOpen()) {
          this.open();
        }

        if (this.database.isOpen()) {
          // The update count is ignored, so the same object is returned whether or not a row
          // matched.
          this.database.update(className.getSimpleName(), initialValues, "_ID=" + entity.getId(), null);
        }

      }

    }

    return result;
  }

  /**
   * Returns an unsaved record with id -1, which a later save inserts.
   */
  public final Record create(String className) {
    return newInstance2(className, unsetId);
  }

  public final Record newRecord(String className) {
    return create(className);
  }

  public final Record findById(String className, long id) {

    WhereClause where = new WhereClause();
    where.add(new Criterion("_ID", new Long(id)));

    Record[] result = find(className, where, null);

    return result != null && result.length > 0 ? result[0] : null;
  }

  public final Record get(String className, long id) {
    return findById(className, id);
  }

  /**
   * A new helper is built only when the database is null or closed; getWritableDatabase then runs
   * onCreate or onUpgrade as needed.
   */
  public final void open() {

    try {
      if (this.database == null || !this.database.isOpen()) {
        helper = new DatabaseOpenHelper(this, context);
        this.database = helper.getWritableDatabase();
      }

    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }

  /**
   * Returns one record per row in cursor order, or a zero-length array, never null, when the
   * cursor is null or empty; a non-null cursor is closed in finally.
   */
  public final Record[] find(String className, WhereClause where, OrderClause orderBy) {
    Record[] result;

    Class record = this.loadClass(className);

    Cursor cursor = this.queryCursor(className, where, orderBy);

    try {
      if (cursor != null && cursor.getCount() > 0) {
        result = new Record[cursor.getCount()];

        int count = 0;
        while (cursor.moveToNext()) {
          result[count++] = readEntity(cursor, record);
        }

      } else {
        result = new Record[0];
      }

    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    return result;
  }

  public final Record[] query(String className, WhereClause where, OrderClause orderBy) {
    return find(className, where, orderBy);
  }

  public final Record[] select(String className, WhereClause where, OrderClause orderBy) {
    return find(className, where, orderBy);
  }

  /**
   * Exceptions are ignored, including the one raised when open never ran and helper is null; a
   * later save, find or delete reopens the database.
   */
  public final void close() {
    try {
      helper.close();
    } catch (Exception severeToMinor) {
    }
  }

  /**
   * Returns true only when exactly one row with the record's _ID was removed; a null record gives
   * false.
   */
  public final boolean delete(Record entity) {
    int deleted = 0;

    Class className;
    if (entity != null) {
      className = entity.getClass();

      if (this.database == null || !this.database.isOpen()) {
        this.open();
      }

      if (this.database.isOpen()) {
        deleted = database.delete(className.getSimpleName(), "_ID=" + entity.getId(), new String[] {});
      }

    }

    return deleted == 1 ? true : false;
  }

  public final SQLiteDatabase getSQLiteDatabase() {
    return this.database;
  }
}
