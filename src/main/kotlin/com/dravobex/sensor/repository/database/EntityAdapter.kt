package com.dravobex.sensor.repository.database

/** A shared statement that writes entities; the subclass binds each one. */
abstract class EntityAdapter(database: SensorDatabase) : SharedSQLiteStatement(database)
