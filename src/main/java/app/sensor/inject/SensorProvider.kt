/*
 * Serves four objects chosen by the id fixed at construction: the system SensorManager, the record
 * and session DAOs from the module's database provider, and a newly built SensorDatabase. Building
 * the database repeats Room's builder steps by hand. It picks a journal mode, loads the generated
 * implementation class by reflection and creates its open helper. It then checks auto migration
 * specs and type converters against the configuration, and sets executors and flags. Any other id
 * throws AssertionError.
 */
package app.sensor.inject

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import com.dravobex.sensor.repository.database.DatabaseConfiguration
import com.dravobex.sensor.repository.database.SensorDatabase
import com.dravobex.sensor.repository.database.TransactionExecutor
import androidx.room.RoomDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import java.util.BitSet

internal class SensorProvider(
    val module: SensorModule,
    val id: Int
): Provider<Any> {

    override fun get(): Any {
        return when (id) {

            // Throws before the service lookup when the module holds no context, so a missing
            // context never reaches getSystemService.
            0 -> (module.contextHolder.context
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method"))
                .getSystemService(Context.SENSOR_SERVICE) as SensorManager

            // Asks the database provider on every call; whether it hands back the same database is
            // up to that provider.
            1 -> module.databaseProvider.get().recordDao
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

            // Nothing here caches the result, so each get() for this id builds and returns a
            // separate database instance.
            2 -> {
                val context = module.contextHolder.context
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                if ("sensor_database".isBlank()) {
                    throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                }
                // Journal mode 3 (write-ahead logging) unless the device is low on RAM, else 2
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // A failed cast leaves activityManager null, which also selects mode 2.
                val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
                // The journal mode stored here is read back below to switch write-ahead logging on
                // or off.
                val configuration = DatabaseConfiguration(
                    context, FrameworkSQLiteOpenHelperFactory(), RoomDatabase.MigrationContainer(), ArrayList(), journalMode,
                    LinkedHashSet(), ArrayList(), ArrayList()
                )

                // Locate the generated SensorDatabase_Impl class next to SensorDatabase
                val fullPackage = SensorDatabase::class.java.getPackage()!!.name
                var relativeName = SensorDatabase::class.java.canonicalName!!
                if (fullPackage.isNotEmpty()) {
                    // The +1 also drops the dot after the package: canonical name a.b.Outer.Inner
                    // in package a.b becomes Outer.Inner.
                    relativeName = relativeName.substring(fullPackage.length + 1)
                }
                // Nested-class dots become underscores, so Outer.Inner gives Outer_Inner_Impl,
                // which is loaded as a.b.Outer_Inner_Impl.
                val implName = relativeName.replace('.', '_') + "_Impl"
                // The class is loaded with initialization enabled, so its static initializers run
                // here. Only the three caught failures are rewrapped as RuntimeException; a
                // missing constructor or a throwing constructor propagates unchanged.
                val instance = try {
                    Class.forName(
                        if (fullPackage.isEmpty()) implName else "$fullPackage.$implName",
                        true,
                        SensorDatabase::class.java.classLoader
                    ).getDeclaredConstructor().newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("Cannot find implementation for ${SensorDatabase::class.java.canonicalName}. $implName does not exist")
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor ${SensorDatabase::class.java.canonicalName}")
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of ${SensorDatabase::class.java.canonicalName}")
                }
                val database = instance as SensorDatabase
                // The open helper must be assigned before getOpenHelper() is called further down.
                database.openHelper = database.createOpenHelper(configuration)

                // Every required auto migration spec must be provided, and every provided one used
                @Suppress("UNCHECKED_CAST") val requiredSpecs = database.requiredAutoMigrationSpecs as Set<Class<*>>
                // Bit i is set once provided spec i has matched some required class.
                val usedSpecs = BitSet()
                val specMap = database.autoMigrationSpecs
                val providedSpecs = configuration.autoMigrationSpecs
                for (specClass in requiredSpecs) {
                    var index = -1
                    // Scanning from the end makes the last assignable spec win: if entries 0 and 2
                    // both match, index 2 is used and only bit 2 is set.
                    for (i in providedSpecs.indices.reversed()) {
                        if (specClass.isAssignableFrom(providedSpecs[i].javaClass)) {
                            usedSpecs.set(i)
                            index = i
                            break
                        }
                    }
                    // require throws IllegalArgumentException when no provided spec fits this
                    // required class.
                    require(index >= 0) { "A required auto migration spec (${specClass.canonicalName}) is missing in the database configuration." }
                    specMap[specClass] = providedSpecs[index]
                }
                // Each provided spec must have matched at least one required class, or an
                // IllegalArgumentException is thrown.
                for (i in providedSpecs.indices.reversed()) {
                    require(usedSpecs.get(i)) { "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder." }
                }
                val autoMigrations = database.createAutoMigrations(specMap).iterator()
                if (autoMigrations.hasNext()) {
                    u0.a_2.r(autoMigrations.next())
                    throw NullPointerException()
                }

                // Mode 3 turns write-ahead logging on and mode 2 turns it off.
                database.getOpenHelper().setWriteAheadLoggingEnabled(configuration.journalMode == 3)
                database.callbacks = configuration.callbacks
                database.queryExecutor = configuration.queryExecutor
                database.transactionExecutor = TransactionExecutor()
                // Queries on the main thread are refused.
                database.allowMainThreadQueries = false

                // Every required type converter must be provided, and every provided one used
                @Suppress("UNCHECKED_CAST") val requiredConverters = database.requiredTypeConverters as Map<Class<*>, List<Class<*>>>
                val usedConverters = BitSet()
                val providedConverters = configuration.typeConverters
                // A converter class required by several DAOs is matched again for each of them,
                // and the same key is overwritten with the same last-matching instance.
                for ((daoClass, converterClasses) in requiredConverters) {
                    for (converterClass in converterClasses) {
                        var index = -1
                        for (i in providedConverters.indices.reversed()) {
                            if (converterClass.isAssignableFrom(providedConverters[i].javaClass)) {
                                usedConverters.set(i)
                                index = i
                                break
                            }
                        }
                        require(index >= 0) { "A required type converter ($converterClass) for ${daoClass.canonicalName} is missing in the database configuration." }
                        database.typeConverters[converterClass] = providedConverters[index]
                    }
                }
                // Same rule as for specs: any provided converter that matched no requirement fails
                // the build.
                for (i in providedConverters.indices.reversed()) {
                    require(usedConverters.get(i)) { "Unexpected type converter ${providedConverters[i]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder." }
                }
                database
            }

            // Like the record DAO, this fetches the database from the provider on every call.
            3 -> module.databaseProvider.get().sessionDao
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

            else -> throw AssertionError(id)
        }
    }

}
