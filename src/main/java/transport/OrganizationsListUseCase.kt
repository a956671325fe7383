/*
 * Reads every organization row from the database and wraps each one in an Organization, returning
 * the list with the shared schedulers applied.
 */
package transport

import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import usecase.SingleUseCase

class OrganizationsListUseCase(
    private val database: Database
) : SingleUseCase<List<Organization>>() {

    override fun execute(): Single<List<Organization>> {
        return database.organizationDao().getAll().map { it.map { Organization(it) } }
            .applySingleSchedulers()
    }

}
