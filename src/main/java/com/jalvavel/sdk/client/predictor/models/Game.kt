/*
 * Serializable game description with its fixtures, prediction cutoff, status and optional
 * metadata.
 */
package com.jalvavel.sdk.client.predictor.models

import com.jalvavel.sdk.client.loyalty.models.Images

import java.io.Serializable
import java.util.Date

open class Game : Serializable {
    /**
     * Reading a lateinit field before it is set, for example by deserialization, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var predictionsCutoff: Date
    var description: String? = null
    lateinit var type: PredictionType
    var title: String? = null
    var images: Images? = null
    lateinit var status: GameStatus
    var fixtures: List<GameFixture>? = null
    var rules: String? = null
    var flags: List<String>? = null
    var scheduleOpenAt: Date? = null
    var updatedAt: Date? = null
        /**
         * Timestamps can be read anywhere but only set inside this class.
         */
        private set
    var createdAt: Date? = null
        private set
}
