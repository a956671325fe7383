/*
 * Holds one joined database row: a transport plus each optional document found for it, and turns
 * that row into the Transport domain object. Room leaves an embedded part null when all of its
 * columns are null, which happens when a left join finds no matching row.
 */
package app.transport

import androidx.room.Embedded
import app.dc.DcEntity
import app.policy.db.PolicyEntity
import app.policy.data.PtsEntity
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.entities.RenroTo
import app.db.sts.StsWithOrganization
import renroto.RenroToEntity

data class FullTransport(

    @Embedded
    val transportEntity: TransportEntity,

    @Embedded
    val stsWithOrganization: StsWithOrganization?,

    @Embedded
    val policyEntity: PolicyEntity?,

    @Embedded
    val dcEntity: DcEntity?,

    @Embedded
    val ptsEntity: PtsEntity?,

    @Embedded
    val renroToEntity: RenroToEntity?

){

    /**
     * Each missing part stays null on the resulting Transport.
     */
    fun toTransport(): Transport = Transport(transportEntity).apply {
        sts = stsWithOrganization?.toSts()
        pts = ptsEntity?.let { Pts(it) }
        dc = dcEntity?.let { Dc(it) }
        policy = policyEntity?.let { Policy(it) }
        renroTo = renroToEntity?.let { RenroTo(it) }
    }

}
