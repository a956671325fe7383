package app.db.sts

import androidx.room.Embedded
import androidx.room.Relation
import app.transport.FullTransport
import app.transport.TransportEntity

/**
 * @property stsEntity entity of sts
 * @property fullTransport full transport that attached to sts
 * */
data class FullTransportByStsNumber(
        @Embedded
        val stsEntity: StsEntity,
        @Relation(parentColumn = "transport_id", entityColumn = "id", entity = TransportEntity::class)
        val fullTransport: FullTransport
)
