package com.vallenix.jlmcgrjn.DbHandler;

// Only declared as a field (ExamListActivity); nothing is stored locally.
public class SQLiteDB {
}
