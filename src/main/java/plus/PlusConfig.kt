package plus

import java.io.Serializable

/**
 * One page of the plus screen; type 2 is the premium page, 0 the free screen time page.
 */
data class PlusConfig(
    val title: String,
    val subtitle: String,
    val description: String,
    val layoutRes: Int,
    val type: Int
) : Serializable
