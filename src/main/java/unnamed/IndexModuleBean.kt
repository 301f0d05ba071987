/*
 * Holds one index module decoded by kotlinx.serialization, with sub_module_uuids and category_uuid
 * mapped from snake_case JSON keys, and gives it value semantics by hand. Every field has a
 * default, so a key missing from the input falls back to an empty string, a null entrance or an
 * empty list. toString, hashCode and equals all cover the same seven fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IndexModuleBean (val uuid:String="",val type:String="",val name:String="",val desc:String="",val entrance:IndexEntrance?=null,@SerialName("sub_module_uuids")val subModuleUuids:List<String>? = emptyList(),@SerialName("category_uuid")val categoryUuid:String= "") {

    @Override
    override fun toString():String {
        val sb = StringBuilder()
        sb.append("IndexModuleBean(uuid=")
        sb.append(uuid)
        sb.append(", type=")
        sb.append(type)
        sb.append(", name=")
        sb.append(name)
        sb.append(", desc=")
        sb.append(desc)
        sb.append(", entrance=")
        sb.append(entrance)
        sb.append(", subModuleUuids=")
        sb.append(subModuleUuids)
        sb.append(", categoryUuid=")
        sb.append(categoryUuid)
        sb.append(")")
        return sb.toString()
    }

    @Override
    override fun hashCode():Int {
        // Folds the seven fields in declaration order with the multiplier 31; a null entrance or a
        // null subModuleUuids adds 0 at its step.
        var result = uuid.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + desc.hashCode()
        result = result * 31 + (entrance?.hashCode() ?: 0)
        result = result * 31 + (subModuleUuids?.hashCode() ?: 0)
        result = result * 31 + categoryUuid.hashCode()
        return result
    }

    @Override
    override fun equals(other:Any?):Boolean {
        if (this === other) {
            return true
        }
        if (other !is IndexModuleBean) {
            return false
        }
        // Checks the same fields as hashCode, so equal objects always hash alike; a null
        // subModuleUuids is not equal to an empty list.
        if (this.entrance != other.entrance) {
            return false
        }
        if (this.subModuleUuids != other.subModuleUuids) {
            return false
        }
        if (this.categoryUuid != other.categoryUuid) {
            return false
        }
        if (this.uuid != other.uuid) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        return if (this.desc != other.desc) {
            false
        } else {
            true
        }
    }
}
